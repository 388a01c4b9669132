/*
 * Answers the beam framework's lookups for the types of this package. getManagedBeamIds lists the
 * ids it claims. load splits a requested id into a mod and a dec part and picks a definition by
 * that pair, using mod 779 with the dec numbers given in each type's BeamInfo.of or
 * BeamInfo.ofEnum call. A class definition chains a superclass id, named and typed fields, a
 * reader built from the type's protected reader constructor, and a writer that casts and calls the
 * type's static $write. An enum definition carries only its BEAM_INFO and a name, and an id
 * matching no case makes load return null.
 */
package com.calnolio.app_descriptor;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableValue;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Registers the beam definitions (fields, reader and writer) of the beamable types in this package.
 */
@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		return new long[]{3345779525885L, 3345779525886L, 3345779525887L, 3345779526286L, 3345779526301L, 3345779529672L, 3345779529694L, 3345779529695L, 3345779529696L};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		// mod and dec are the two numbers passed to BeamInfo.of; for AppLicense these are 779 and
		// 6110, which is why case 779 followed by case 6110 below returns the AppLicense
		// definition.
		final int[] s = ScottysAgent.splitBeamId(beamId);
		final int mod = s[0], dec = s[1];
		switch (mod) {
		case 779:
			switch (dec) {
			// Every field call here and below passes 0 as its first argument. For this type,
			// description and releaseNotes may be null, and versionedProperties maps a string to a
			// map from AppVersion to a value of any type.
			case 2301:
				//com.calnolio.app_descriptor.AppDescriptor
				return ScottysAgent.register(AppDescriptor.BEAM_INFO, "AppDescriptor")
						.superClass(PersistentDeeplyImmutableBeamableValue.BEAM_INFO.beamId())
						.field(0, "displayName", Types.STRING)
						.field(0, "author", Types.STRING)
						.field(0, "appId", Uri.BEAM_INFO.type)
						.field(0, "version", AppVersion.BEAM_INFO.type)
						.field(0, "componentDescriptors", Types.generified(ISet.BEAM_INFO.type, new Type[]{AppComponentDescriptor.BEAM_INFO.type}))
						.field(0, "license", AppLicense.BEAM_INFO.type)
						.field(0, "appIntegrationType", AppIntegrationType.BEAM_INFO.type)
						.field(0, "description", Types.nullable(Types.STRING))
						.field(0, "versionedProperties", Types.generified(IMap.BEAM_INFO.type, new Type[]{Types.STRING, Types.generified(IMap.BEAM_INFO.type, new Type[]{AppVersion.BEAM_INFO.type, Types.ANY})}))
						.field(0, "releaseNotes", Types.nullable(Uri.BEAM_INFO.type))
						.read(AppDescriptor::new)
						.write((Object it, ValueWriter vw) -> AppDescriptor.$write((AppDescriptor) it, vw));
			// deprecatedSince is the only nullable field here. entryPoints is an IList, while the
			// API, resource and tag collections are ISets.
			case 2302:
				//com.calnolio.app_descriptor.AppComponentDescriptor
				return ScottysAgent.register(AppComponentDescriptor.BEAM_INFO, "AppComponentDescriptor")
						.superClass(PersistentDeeplyImmutableBeamableValue.BEAM_INFO.beamId())
						.field(0, "displayName", Types.STRING)
						.field(0, "componentId", Types.STRING)
						.field(0, "componentType", ComponentType.BEAM_INFO.type)
						.field(0, "entryPoints", Types.generified(IList.BEAM_INFO.type, new Type[]{EntryPoint.BEAM_INFO.type}))
						.field(0, "exclusiveApis", Types.generified(ISet.BEAM_INFO.type, new Type[]{Types.STRING}))
						.field(0, "usedApis", Types.generified(ISet.BEAM_INFO.type, new Type[]{ApiDescriptor.BEAM_INFO.type}))
						.field(0, "usedResources", Types.generified(ISet.BEAM_INFO.type, new Type[]{Types.STRING}))
						.field(0, "tags", Types.generified(ISet.BEAM_INFO.type, new Type[]{Types.STRING}))
						.field(0, "deprecatedSince", Types.nullable(AppVersion.BEAM_INFO.type))
						.read(AppComponentDescriptor::new)
						.write((Object it, ValueWriter vw) -> AppComponentDescriptor.$write((AppComponentDescriptor) it, vw));
			// Enum types register only their BEAM_INFO and name, with no fields, reader or writer.
			case 2303:
				//com.calnolio.app_descriptor.ComponentType
				return ScottysAgent.register(ComponentType.BEAM_INFO, "ComponentType");
			// The field order here matches the order in which EntryPoint's reader constructor
			// reads and $write writes: javaModuleName, javaQualifiedClassName, appVersion.
			case 2702:
				//com.calnolio.app_descriptor.EntryPoint
				return ScottysAgent.register(EntryPoint.BEAM_INFO, "EntryPoint")
						.superClass(PersistentDeeplyImmutableBeamableValue.BEAM_INFO.beamId())
						.field(0, "javaModuleName", Types.STRING)
						.field(0, "javaQualifiedClassName", Types.STRING)
						.field(0, "appVersion", AppVersion.BEAM_INFO.type)
						.read(EntryPoint::new)
						.write((Object it, ValueWriter vw) -> EntryPoint.$write((EntryPoint) it, vw));
			case 2717:
				//com.calnolio.app_descriptor.ApiDescriptor
				return ScottysAgent.register(ApiDescriptor.BEAM_INFO, "ApiDescriptor")
						.superClass(PersistentDeeplyImmutableBeamableValue.BEAM_INFO.beamId())
						.field(0, "group", Types.STRING)
						.field(0, "name", Types.STRING)
						.field(0, "version", Types.STRING)
						.read(ApiDescriptor::new)
						.write((Object it, ValueWriter vw) -> ApiDescriptor.$write((ApiDescriptor) it, vw));
			case 6088:
				//com.calnolio.app_descriptor.AppIntegrationType
				return ScottysAgent.register(AppIntegrationType.BEAM_INFO, "AppIntegrationType");
			// Unlike the other classes here, AppLicense registers FacelessBeamableValue as its
			// superclass. Its first field name, appLicenseType, is the position where AppLicense's
			// reader constructor starts reading.
			case 6110:
				//com.calnolio.app_descriptor.AppLicense
				return ScottysAgent.register(AppLicense.BEAM_INFO, "AppLicense")
						.superClass(FacelessBeamableValue.BEAM_INFO.beamId())
						.field(0, "appLicenseType", AppLicense.AppLicenseType.BEAM_INFO.type)
						.field(0, "licenseModules", Types.generified(IList.BEAM_INFO.type, new Type[]{AppLicense.LicenseModule.BEAM_INFO.type}))
						.read(AppLicense::new)
						.write((Object it, ValueWriter vw) -> AppLicense.$write((AppLicense) it, vw));
			// Nested enums are registered under their binary name, with a dollar sign between the
			// outer and inner class names.
			case 6111:
				//com.calnolio.app_descriptor.AppLicense$AppLicenseType
				return ScottysAgent.register(AppLicense.AppLicenseType.BEAM_INFO, "AppLicense$AppLicenseType");
			case 6112:
				//com.calnolio.app_descriptor.AppLicense$LicenseModule
				return ScottysAgent.register(AppLicense.LicenseModule.BEAM_INFO, "AppLicense$LicenseModule");
			}
		}
		// Reached when mod is not 779, or when dec matches no case, since the inner switch has no
		// default; for example, dec 9999 falls out of both switches and ends here.
		return null;
	}

}
