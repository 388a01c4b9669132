// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

/**
 * An enum that Scotty writes and reads by constant.
 */
public interface BeamableEnum extends Beamable {
}
