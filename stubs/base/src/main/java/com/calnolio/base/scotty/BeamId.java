// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

/**
 * Identifies a beamable type: (module << 32) | number.
 */
public record BeamId(long value) {
}
