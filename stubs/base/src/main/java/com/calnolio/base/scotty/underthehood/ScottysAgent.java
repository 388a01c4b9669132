// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

/**
 * Service through which a module registers the definitions of its beamable types with Scotty.
 */
public interface ScottysAgent {

	long[] getManagedBeamIds();

	/**
	 * The definition for one of the managed ids, or null.
	 */
	BeamableDef<?> load(long beamId);

	/**
	 * The module and the type number that a beam id joins.
	 */
	static int[] splitBeamId(long beamId) {
		return new int[]{(int) (beamId >>> 32), (int) beamId};
	}

	static <T> BeamableDef<T> register(BeamInfo<T> info, String name) {
		return new BeamableDef<>(info, name);
	}
}
