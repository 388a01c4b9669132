// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

/**
 * A beamable whose state, and all state it reaches, never changes.
 */
public interface DeeplyImmutableBeamable extends Beamable {
}
