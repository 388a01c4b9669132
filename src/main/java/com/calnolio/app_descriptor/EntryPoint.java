/*
 * Immutable persistent beam value that names a Java module, a fully qualified class and an app
 * version. The two-argument constructor fills the version with AppVersion.DEFAULT_VERSION, and
 * every constructor ends in BEAM_INFO validation. The reader constructor and $write handle the
 * three fields in one fixed order, which also matches the field registration in _ScottysAgent.
 * _getFieldValue and _setFieldValue give index-based access in which superclass fields come first
 * and this class's fields follow; own fields can only be read that way, never set.
 */
package com.calnolio.app_descriptor;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class EntryPoint extends PersistentDeeplyImmutableBeamableValue {

	public static final BeamInfo<EntryPoint> BEAM_INFO = BeamInfo.of(EntryPoint.class, 779, 2702);

	@NotNull
	private final String javaModuleName;

	@NotNull
	private final String javaQualifiedClassName;

	@NotNull
	private final AppVersion appVersion;

	// Number of field indices taken by the superclass; own fields start after it
	@GeneratedBySuperJava
	private static final int SUPER_FIELD_COUNT = PersistentDeeplyImmutableBeamableValue._txn_staticFieldCount();

	@EnhancedBySuperJava
	public EntryPoint(@NotNull String javaModuleName, @NotNull String javaQualifiedClassName) {
		// Validation runs inside the delegated constructor and again on the next line.
		this(javaModuleName, javaQualifiedClassName, AppVersion.DEFAULT_VERSION);
		BEAM_INFO.validate(this);
	}

	@EnhancedBySuperJava
	public EntryPoint(@NotNull String javaModuleName, @NotNull String javaQualifiedClassName,
			@NotNull AppVersion appVersion) {
		this.javaModuleName = javaModuleName;
		this.javaQualifiedClassName = javaQualifiedClassName;
		this.appVersion = appVersion;
		BEAM_INFO.validate(this);
	}

	@NotNull
	public String getJavaModuleName() {
		return javaModuleName;
	}

	@NotNull
	public String getJavaQualifiedClassName() {
		return javaQualifiedClassName;
	}

	@NotNull
	public AppVersion getAppVersion() {
		return appVersion;
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected EntryPoint(BeamableObjectReader reader) throws IOException {
		super(reader);
		// The three fields are read in sequence from this position: module name, class name, then
		// version. This order must stay in step with $write.
		ValueReader valueReader = reader.position("javaModuleName");
		javaModuleName = valueReader.readString();
		javaQualifiedClassName = valueReader.readString();
		appVersion = valueReader.readBeamable(AppVersion.class);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(EntryPoint point, ValueWriter writer) throws IOException {
		writer.writeString(point.javaModuleName).writeString(point.javaQualifiedClassName).writeBeamable(point.appVersion);
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An exact class match is required, so an object of any other class never equals an
		// EntryPoint, even with equal field values.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		EntryPoint point = (EntryPoint) o;
		return Objects.equals(javaModuleName, point.javaModuleName)
				&& Objects.equals(javaQualifiedClassName, point.javaQualifiedClassName)
				&& Objects.equals(appVersion, point.appVersion);
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		return Objects.hash(javaModuleName, javaQualifiedClassName, appVersion);
	}

	@Override
	@GeneratedBySuperJava
	public Object _getFieldValue(int i) {
		// Indices below SUPER_FIELD_COUNT belong to the superclass. With SUPER_FIELD_COUNT as n,
		// index n gives javaModuleName, n+1 gives javaQualifiedClassName and n+2 gives appVersion.
		if (i < SUPER_FIELD_COUNT) {
			return super._getFieldValue(i);
		}
		switch (i - SUPER_FIELD_COUNT) {
			case 0:
				return javaModuleName;
			case 1:
				return javaQualifiedClassName;
			case 2:
				return appVersion;
			default:
				// Reached for any index of n+3 or above.
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}

	@Override
	@GeneratedBySuperJava
	public void _setFieldValue(int i, Object o) {
		// All three own fields are final, so any own index throws and only superclass indices can
		// be written.
		if (i < SUPER_FIELD_COUNT) {
			super._setFieldValue(i, o);
			return;
		}
		switch (i - SUPER_FIELD_COUNT) {
			case 0:
				throw new IllegalStateException("can't change final field 'javaModuleName'");
			case 1:
				throw new IllegalStateException("can't change final field 'javaQualifiedClassName'");
			case 2:
				throw new IllegalStateException("can't change final field 'appVersion'");
			default:
				throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
		}
	}
}
