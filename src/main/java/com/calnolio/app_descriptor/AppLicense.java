/*
 * Models an app's license as a license type plus a list of modules, serialised through the beam
 * framework. Values come from the two shared constants or from ofModules. The private constructor
 * and the reader constructor both end by validating against BEAM_INFO, whose check is
 * validateLicense, so a module-based license with no modules is reported. $write emits the type
 * and then the module list, in the same order the reader constructor reads them. Equality and
 * hashing use both fields.
 */
package com.calnolio.app_descriptor;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class AppLicense extends FacelessBeamableValue {

	/**
	 * Must stay declared before the constants below. Their constructors call BEAM_INFO.validate,
	 * and under Java's static initialisation order BEAM_INFO would still be null if the constants
	 * came first, so building them would throw a NullPointerException.
	 */
	public static final BeamInfo<AppLicense> BEAM_INFO = BeamInfo.of(AppLicense.class, 779, 6110)
			.check(AppLicense::validateLicense)
			.build();

	/**
	 * Both constants use an empty module list, which passes validateLicense because the empty-list
	 * rule applies only to MODULE_BASED_LICENSE.
	 */
	public static final AppLicense NO_LICENSE_NECESSARY = new AppLicense(AppLicenseType.NO_LICENSE_NECESSARY, IList.of());
	public static final AppLicense SINGLE_LICENSE = new AppLicense(AppLicenseType.SINGLE_LICENSED, IList.of());

	/**
	 * The list must not be empty. For example, ofModules(IList.of()) yields MODULE_BASED_LICENSE
	 * with no modules, and validateLicense returns its error message for that value.
	 */
	public static AppLicense ofModules(IList<LicenseModule> licenseModules) {
		return new AppLicense(AppLicenseType.MODULE_BASED_LICENSE, licenseModules);
	}

	@EnhancedBySuperJava
	public enum AppLicenseType implements BeamableEnum {
		NO_LICENSE_NECESSARY,
		SINGLE_LICENSED,
		MODULE_BASED_LICENSE,
		;

		public static final BeamInfo<AppLicenseType> BEAM_INFO = BeamInfo.ofEnum(AppLicenseType.class, 779, 6111);

		@GeneratedBySuperJava
		public BeamId beamId() {
			return BEAM_INFO.beamId();
		}
	}

	@EnhancedBySuperJava
	public enum LicenseModule implements BeamableEnum {
		CORE,
		FINANCIAL_CONSOLIDATION,
		PLANNER,
		IMPORTER,
		GROUP_REPORT,
		E_BALANCE,
		CRM,
		ADAM
		;

		public static final BeamInfo<LicenseModule> BEAM_INFO = BeamInfo.ofEnum(LicenseModule.class, 779, 6112);

		@GeneratedBySuperJava
		public BeamId beamId() {
			return BEAM_INFO.beamId();
		}
	}

	private final AppLicenseType licenseType;
	private final IList<LicenseModule> licenseModules;

	@EnhancedBySuperJava
	private AppLicense(AppLicenseType licenseType, IList<LicenseModule> licenseModules) {
		this.licenseType = licenseType;
		this.licenseModules = licenseModules;
		BEAM_INFO.validate(this);
	}

	public AppLicenseType licenseType() {
		return licenseType;
	}

	public IList<LicenseModule> licenseModules() {
		return licenseModules;
	}

	/**
	 * Returns null for a valid license, or a message naming the broken rule. Only the combination
	 * of MODULE_BASED_LICENSE with an empty module list fails.
	 */
	@Nullable
	private static String validateLicense(AppLicense license) {
		if (license.licenseType == AppLicenseType.MODULE_BASED_LICENSE && license.licenseModules.isEmpty()) {
			return "license module list must not be empty for license of type MODULE_BASED_LICENSE";
		}
		return null;
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	@SuppressWarnings("unchecked")
	protected AppLicense(BeamableObjectReader reader) throws IOException {
		super(reader);
		// Reading starts at the field named appLicenseType and then takes the module list from the
		// same reader. This order has to match $write and the field order registered in
		// _ScottysAgent.
		ValueReader valueReader = reader.position("appLicenseType");
		licenseType = valueReader.readBeamable(AppLicenseType.class);
		licenseModules = valueReader.readBeamable(IList.class,
				elementReader -> elementReader.readBeamable(LicenseModule.class));
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(AppLicense license, ValueWriter writer) throws IOException {
		writer.writeBeamable(license.licenseType)
				.writeBeamable(license.licenseModules,
						(elementWriter, element) -> elementWriter.writeBeamable(element));
	}

	@Override
	@GeneratedBySuperJava
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			AppLicense license = (AppLicense) o;
			return Objects.equals(licenseType, license.licenseType) && Objects.equals(licenseModules, license.licenseModules);
		}
		return false;
	}

	@Override
	@GeneratedBySuperJava
	public int hashCode() {
		return Objects.hash(licenseType, licenseModules);
	}
}
