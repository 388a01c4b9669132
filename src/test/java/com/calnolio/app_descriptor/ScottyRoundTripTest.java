/*
 * Serializes descriptors with Scotty.beam, reads them back with unbeam, and compares the copy with
 * the original. The first test uses a descriptor with every optional part set; the second uses a
 * minimal one whose null fields must stay null. Beyond field equality, the tests check that the
 * copy answers version look-ups the same way for versions below, at, between and above the
 * declared ones.
 */
package com.calnolio.app_descriptor;

import static com.calnolio.app_descriptor.SampleApps.V1;
import static com.calnolio.app_descriptor.SampleApps.V2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.Scotty;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * A whole descriptor written by Scotty reads back as it was, the agent found as a service.
 */
class ScottyRoundTripTest {

	@Test
	void aDescriptorSurvivesBeamAndUnbeam() throws IOException {
		// Every optional setting is used, so each has to survive the round trip: author, module
		// licence, description, release notes, versioned properties, used APIs and resources,
		// deprecation and an exclusive API.
		AppDescriptor original = AppDescriptor.of(Uri.of("app://consolidation"), "Consolidation")
				.version(V2)
				.integrationType(AppIntegrationType.CONSOLIDATION_ASSISTANT)
				.author("Author")
				.license(AppLicense.ofModules(IList.of(AppLicense.LicenseModule.CORE, AppLicense.LicenseModule.CRM)))
				.description("Consolidates")
				.releaseNotesUri(Uri.of("https://notes"))
				.versionedProperty("title", V1, "First")
				.versionedProperty("title", V2, "Second")
				.versionedProperty("limit", V1, 10L)
				.newComponentDescriptor("config", "Config").componentType(ComponentType.CLIENT)
				.entryPoint("config", "config.V2", V2).entryPoint("config", "config.V1", V1)
				.tag(AppTags.CONFIGURATION_TAG)
				.usedApis(new ApiDescriptor("group", "calc", "1.0"))
				.usedResources("res://config").done()
				.newComponentDescriptor("execution", "Execution").componentType(ComponentType.CLIENT)
				.entryPoint("execution", "execution.V1", V1).tag(AppTags.EXECUTION_TAG)
				.deprecatedSince(AppVersion.of(3, 0)).done()
				.newComponentDescriptor("worker", "Worker").componentType(ComponentType.WORKER)
				.entryPoint("worker", "worker.V2", V2).tag(AppTags.EXECUTION_TAG)
				.exclusiveApi("calc").done()
				.build();

		AppDescriptor read = (AppDescriptor) Scotty.unbeam(Scotty.beam(original));

		// Confirms that a new object came back, so the equality checks below compare two objects,
		// not one with itself.
		assertNotSame(original, read);
		assertEquals(original.getDisplayName(), read.getDisplayName());
		assertEquals(original.getAuthor(), read.getAuthor());
		assertEquals(original.getAppId(), read.getAppId());
		assertEquals(original.getVersion(), read.getVersion());
		assertEquals(original.getComponentDescriptors(), read.getComponentDescriptors());
		assertEquals(original.getLicense(), read.getLicense());
		assertEquals(original.getAppIntegrationType(), read.getAppIntegrationType());
		assertEquals(original.getDescription(), read.getDescription());
		assertEquals(original.getReleaseNotesUri(), read.getReleaseNotesUri());
		// 0.5 lies below every declared version, so both properties are null on both sides; 3.0
		// equals the execution client's deprecatedSince, so that client has no entry point there.
		for (AppVersion version : new AppVersion[]{AppVersion.of(0, 5), V1, V2, AppVersion.of(3, 0)}) {
			// Casting to Object sends both values through the Object overload, so equals decides
			// whatever type the property holds.
			assertEquals((Object) original.getVersionedProperty("title", version), read.getVersionedProperty("title", version));
			assertEquals((Object) original.getVersionedProperty("limit", version), read.getVersionedProperty("limit", version));
			for (AppComponentDescriptor component : original.getComponentDescriptors()) {
				// Finding the copy by type and first tag works because each component here has
				// exactly one tag and no two share a type and tag; an untagged component would
				// make next() throw.
				AppComponentDescriptor readComponent = read.getComponentDescriptor(component.getComponentType(),
						component.getTags().iterator().next());
				assertEquals(component, readComponent);
				assertEquals(component.hasEntryPointForAppVersion(version), readComponent.hasEntryPointForAppVersion(version));
				// getEntryPointForAppVersion is called only when an entry point exists, since it
				// throws NoSuchElementException otherwise.
				if (component.hasEntryPointForAppVersion(version)) {
					assertEquals(component.getEntryPointForAppVersion(version), readComponent.getEntryPointForAppVersion(version));
				}
			}
		}
		assertEquals("Second", read.getVersionedProperty("title", V2));
		// limit was set only at 1.0, so asking at 2.0 still yields 10.
		assertEquals(10L, (Long) read.getVersionedProperty("limit", V2));
	}

	@Test
	void aDescriptorWithoutDescriptionReleaseNotesOrDeprecationSurvivesBeamAndUnbeam() throws IOException {
		AppDescriptor original = SampleApps.consolidationAssistant().build();

		AppDescriptor read = (AppDescriptor) Scotty.unbeam(Scotty.beam(original));

		assertNull(read.getDescription());
		assertNull(read.getReleaseNotesUri());
		assertEquals(original.getComponentDescriptors(), read.getComponentDescriptors());
	}
}
