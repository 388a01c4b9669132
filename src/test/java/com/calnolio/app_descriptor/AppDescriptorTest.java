/*
 * Covers what a built descriptor answers. It checks the defaults for settings left out, entry
 * points kept in version order, and the look-up of one component by type and optional tag. It also
 * resolves versioned properties and entry points against an asked version, and exercises the
 * licence factories. Each test builds its own descriptor, so nothing is shared between them.
 */
package com.calnolio.app_descriptor;

import static com.calnolio.app_descriptor.SampleApps.V1;
import static com.calnolio.app_descriptor.SampleApps.V2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

/**
 * Describing an app and the look-ups it answers.
 */
class AppDescriptorTest {

	@Test
	void describesAnAppWithDefaultsAndOrderedEntryPoints() {
		// Entry points are added newest first here, to show that the stored order does not follow
		// insertion.
		AppDescriptor app = AppDescriptor.of(Uri.of("app://sample"), "Sample")
				.version(V2)
				.integrationType(AppIntegrationType.WORKSPACE)
				.newComponentDescriptor("client", "Client")
				.componentType(ComponentType.CLIENT)
				.entryPoint("sample", "sample.ClientV2", V2)
				.entryPoint("sample", "sample.ClientV1", V1)
				.done()
				.build();

		assertEquals("Sample", app.getDisplayName());
		assertEquals(Uri.of("app://sample"), app.getAppId());
		assertEquals(V2, app.getVersion());
		assertEquals(AppIntegrationType.WORKSPACE, app.getAppIntegrationType());
		// Author, licence, description and release notes were not set, so these are the defaults:
		// a fixed vendor name, SINGLE_LICENSE, and null for the last two.
		assertEquals("Sample Vendor", app.getAuthor());
		assertEquals(AppLicense.SINGLE_LICENSE, app.getLicense());
		assertNull(app.getDescription());
		assertNull(app.getReleaseNotesUri());
		assertEquals(1, app.getComponentDescriptors().size());
		AppComponentDescriptor client = app.getComponentDescriptors().iterator().next();
		assertEquals("client", client.getComponentId());
		assertEquals("Client", client.getDisplayName());
		// getEntryPoints comes back ascending by version, and IList compares by content, so the
		// mapped class names can be matched against a literal list.
		assertEquals(IList.of("sample.ClientV1", "sample.ClientV2"),
				client.getEntryPoints().map(EntryPoint::getJavaQualifiedClassName));
	}

	@Test
	void findsTheOneComponentOfATypeAndTag() {
		AppDescriptor app = SampleApps.consolidationAssistant().build();

		// A null tag matches any tag. No match gives null, as for REST or a WORKER tagged CONFIG,
		// while two matches, the two clients, throw.
		assertEquals("config", app.getComponentDescriptor(ComponentType.CLIENT, AppTags.CONFIGURATION_TAG).getComponentId());
		assertEquals("worker", app.getComponentDescriptor(ComponentType.WORKER, null).getComponentId());
		assertNull(app.getComponentDescriptor(ComponentType.REST, null));
		assertNull(app.getComponentDescriptor(ComponentType.WORKER, AppTags.CONFIGURATION_TAG));
		IllegalArgumentException several = assertThrows(IllegalArgumentException.class,
				() -> app.getComponentDescriptor(ComponentType.CLIENT, null));
		assertEquals("The parameters did not narrow down the result to 1 element!", several.getMessage());
	}

	@Test
	void givesTheVersionedPropertyOfTheHighestVersionNotAboveTheOneAsked() {
		// Versions are given out of order; the look-up does not depend on insertion order.
		AppDescriptor app = SampleApps.consolidationAssistant()
				.versionedProperty("limit", V2, 20L)
				.versionedProperty("limit", V1, 10L)
				.build();

		// Traced: 1.9 is at or above 1.0 but below 2.0, so 10; 7.0 is above both, so 20; 0.9 is
		// below every version, so null, as is an unknown name.
		assertEquals(10L, (Long) app.getVersionedProperty("limit", V1));
		assertEquals(10L, (Long) app.getVersionedProperty("limit", AppVersion.of(1, 9)));
		assertEquals(20L, (Long) app.getVersionedProperty("limit", V2));
		assertEquals(20L, (Long) app.getVersionedProperty("limit", AppVersion.of(7, 0)));
		assertNull(app.getVersionedProperty("limit", AppVersion.of(0, 9)));
		assertNull(app.getVersionedProperty("unknown", V2));
	}

	@Test
	void picksTheNewestEntryPointWhoseMajorIsNotAboveTheOneAsked() {
		// Entry points at 3.5 and 1.0, plus deprecation from 5.0 on, set the window that the
		// asserts below probe.
		AppComponentDescriptor component = SampleApps.app(AppIntegrationType.WORKSPACE)
				.newComponentDescriptor("client", "Client")
				.componentType(ComponentType.CLIENT)
				.entryPoint("sample", "sample.V3", AppVersion.of(3, 5))
				.entryPoint("sample", "sample.V1", V1)
				.deprecatedSince(AppVersion.of(5, 0))
				.done()
				.build()
				.getComponentDescriptor(ComponentType.CLIENT, null);

		// For 2.5 the major 2 is below 3, so the 1.0 entry point is the newest that fits.
		assertEquals("sample.V1", component.getEntryPointForAppVersion(AppVersion.of(2, 5)).getJavaQualifiedClassName());
		// Only the major number counts: 3.5 answers for 3.0.
		assertEquals("sample.V3", component.getEntryPointForAppVersion(AppVersion.of(3, 0)).getJavaQualifiedClassName());
		assertTrue(component.hasEntryPointForAppVersion(AppVersion.of(4, 9)));
		assertEquals("sample.V3", component.getEntryPointForAppVersion(AppVersion.of(4, 9)).getJavaQualifiedClassName());

		// 0.9 has a major below every entry point; 5.0 and 6.0 fall at or after deprecation, so
		// the cut-off is inclusive. In each case hasEntryPointForAppVersion is false and
		// getEntryPointForAppVersion throws NoSuchElementException rather than returning null.
		for (AppVersion none : new AppVersion[]{AppVersion.of(0, 9), AppVersion.of(5, 0), AppVersion.of(6, 0)}) {
			// The version's toString is the failure message, so a failing case names the version.
			assertFalse(component.hasEntryPointForAppVersion(none), none::toString);
			assertThrows(NoSuchElementException.class, () -> component.getEntryPointForAppVersion(none), none::toString);
		}
	}

	@Test
	void describesLicences() {
		assertEquals(AppLicense.AppLicenseType.NO_LICENSE_NECESSARY, AppLicense.NO_LICENSE_NECESSARY.licenseType());
		assertEquals(AppLicense.AppLicenseType.SINGLE_LICENSED, AppLicense.SINGLE_LICENSE.licenseType());
		AppLicense modules = AppLicense.ofModules(IList.of(AppLicense.LicenseModule.CORE, AppLicense.LicenseModule.PLANNER));
		assertEquals(AppLicense.AppLicenseType.MODULE_BASED_LICENSE, modules.licenseType());
		assertEquals(IList.of(AppLicense.LicenseModule.CORE, AppLicense.LicenseModule.PLANNER), modules.licenseModules());

		// An empty module list is refused when the licence is created, not later.
		IllegalArgumentException empty = assertThrows(IllegalArgumentException.class, () -> AppLicense.ofModules(IList.of()));
		assertEquals("license module list must not be empty for license of type MODULE_BASED_LICENSE", empty.getMessage());
	}
}
