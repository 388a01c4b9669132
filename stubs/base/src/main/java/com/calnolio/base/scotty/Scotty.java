// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes values to bytes and reads them back, through the definitions that the ScottysAgent
 * services register for their beam ids.
 */
public final class Scotty {
	private static final Map<Long, ScottysAgent> AGENTS = new HashMap<>();
	private static final Map<Long, BeamableDef<?>> DEFINITIONS = new ConcurrentHashMap<>();

	static {
		for (ScottysAgent agent : ServiceLoader.load(ScottysAgent.class)) {
			for (long beamId : agent.getManagedBeamIds()) {
				AGENTS.put(beamId, agent);
			}
		}
	}

	private Scotty() {
	}

	public static byte[] beam(Object value) throws IOException {
		return new ValueWriter(Scotty::definition).writeBeamable(value).toByteArray();
	}

	public static Object unbeam(byte[] bytes) throws IOException {
		return new ValueReader(bytes, Scotty::definition).readBeamable(Object.class);
	}

	private static BeamableDef<?> definition(long beamId) {
		ScottysAgent agent = AGENTS.get(beamId);
		BeamableDef<?> definition = agent == null ? null : DEFINITIONS.computeIfAbsent(beamId, agent::load);
		if (definition == null) {
			throw new IllegalArgumentException("No Scotty agent manages beam id " + beamId);
		}
		return definition;
	}
}
