// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

/**
 * Base of beamable values that persist no fields of their own.
 */
public abstract class FacelessBeamableValue implements Beamable {
	public static final BeamInfo<FacelessBeamableValue> BEAM_INFO = BeamInfo.of(FacelessBeamableValue.class, 1, 11);

	protected FacelessBeamableValue() {
	}

	protected FacelessBeamableValue(BeamableObjectReader reader) {
	}
}
