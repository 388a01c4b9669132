// Stand-in for the maker's module com.calnolio.app_base, written from the callers in src/main/java.
package com.calnolio.app_base.context_provider;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;

import java.io.IOException;

/**
 * Immutable app version, ordered by major, then minor number.
 */
public final class AppVersion extends PersistentDeeplyImmutableBeamableValue implements Comparable<AppVersion> {
	public static final BeamInfo<AppVersion> BEAM_INFO = BeamInfo.of(AppVersion.class, 2, 1);
	public static final AppVersion DEFAULT_VERSION = of(1, 0);

	private final int major;
	private final int minor;

	private AppVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public static AppVersion of(int major, int minor) {
		return new AppVersion(major, minor);
	}

	public int major() {
		return major;
	}

	@Override
	public int compareTo(AppVersion other) {
		int byMajor = Integer.compare(major, other.major);
		return byMajor != 0 ? byMajor : Integer.compare(minor, other.minor);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AppVersion && compareTo((AppVersion) o) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * major + minor;
	}

	@Override
	public String toString() {
		return major + "." + minor;
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	AppVersion(BeamableObjectReader reader) throws IOException {
		super(reader);
		ValueReader valueReader = reader.position("major");
		major = valueReader.readBeamable(Integer.class);
		minor = valueReader.readBeamable(Integer.class);
	}

	static void write(AppVersion version, ValueWriter writer) throws IOException {
		writer.writeBeamable(version.major).writeBeamable(version.minor);
	}
}
