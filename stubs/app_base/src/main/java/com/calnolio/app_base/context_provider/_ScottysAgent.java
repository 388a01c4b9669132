// Stand-in for the maker's module com.calnolio.app_base, written from the callers in src/main/java.
package com.calnolio.app_base.context_provider;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;

/**
 * Registers the beam definition of AppVersion.
 */
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		return new long[]{AppVersion.BEAM_INFO.beamId().value()};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		if (beamId != AppVersion.BEAM_INFO.beamId().value()) {
			return null;
		}
		return ScottysAgent.register(AppVersion.BEAM_INFO, "AppVersion")
				.superClass(PersistentDeeplyImmutableBeamableValue.BEAM_INFO.beamId())
				.field(0, "major", Types.INT)
				.field(0, "minor", Types.INT)
				.read(AppVersion::new)
				.write((Object it, ValueWriter vw) -> AppVersion.write((AppVersion) it, vw));
	}
}
