// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

/**
 * A value that Scotty writes and reads through the definition registered for its beam id.
 */
public interface Beamable {
	BeamId beamId();
}
