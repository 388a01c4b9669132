/*
 * Beamable enum of component kinds. Each constant is bound to a private Host value, which the
 * constructor reduces to the two flags read by isServer and isDynamic.
 */
package com.calnolio.app_descriptor;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@EnhancedBySuperJava
public enum ComponentType implements BeamableEnum {

	CLIENT(Host.CLIENT),
	ACTOR(Host.SERVER),
	DYNAMIC_ACTOR(Host.DYNAMIC),
	OBJECTBASE(Host.SERVER),
	DYNAMIC_OBJECTBASE(Host.DYNAMIC),
	WORKER(Host.SERVER),
	REST(Host.SERVER),
	WEB(Host.SERVER),
	SCRIPT(Host.NONE),
	INSTALLATION(Host.NONE),
	DEINSTALLATION(Host.NONE),
	UPDATE(Host.NONE);

	public static final BeamInfo<ComponentType> BEAM_INFO = BeamInfo.ofEnum(ComponentType.class, 779, 2303);
	private final boolean server;
	private final boolean dynamic;

	@EnhancedBySuperJava
	private enum Host {
		SERVER,
		DYNAMIC,
		CLIENT,
		NONE
	}

	/**
	 * Host.CLIENT and Host.NONE both leave server and dynamic false, so CLIENT and SCRIPT, for
	 * example, answer both queries alike.
	 */
	ComponentType(Host host) {
		this.server = host == Host.SERVER;
		this.dynamic = host == Host.DYNAMIC;
	}

	public boolean isServer() {
		return server;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
