/*
 * Pins the checks build() runs on a finished builder. It needs an app id, at least one component,
 * unique component ids and an entry point for the declared version. It allows at most one
 * INSTALLATION and one UPDATE component, and per integration type it requires certain CLIENT and
 * WORKER components. Builders are reused after failed or successful builds, so components
 * accumulate and later asserts see all of them.
 */
package com.calnolio.app_descriptor;

import static com.calnolio.app_descriptor.SampleApps.V1;
import static com.calnolio.app_descriptor.SampleApps.V2;
import static com.calnolio.app_descriptor.SampleApps.app;
import static com.calnolio.app_descriptor.SampleApps.component;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.base.io.Uri;

import org.junit.jupiter.api.Test;

/**
 * The structural checks that every descriptor passes on construction.
 */
class AppDescriptorValidationTest {

	/**
	 * Takes the builder itself rather than a lambda, because build() is the only step expected to
	 * throw here.
	 */
	private static void assertInvalid(String message, AppDescriptorBuilder app) {
		assertEquals(message, assertThrows(IllegalArgumentException.class, app::build).getMessage());
	}

	@Test
	void checksIdsComponentsAndTheEntryPointForTheAppVersion() {
		assertInvalid("App ID must not be empty!", component(
				AppDescriptor.of(Uri.of(""), "Sample").version(V1).integrationType(AppIntegrationType.WORKSPACE),
				"client", ComponentType.CLIENT));
		assertInvalid("There need to be component descriptors present!", app(AppIntegrationType.WORKSPACE));
		// The version is raised to 2.0 after the component is added. Its one entry point at 1.0 is
		// not enough for this check, and the message prints the version as major.minor.
		assertInvalid("At least one entry point of one component needs to support the declared version of the app '2.0'!",
				component(app(AppIntegrationType.WORKSPACE), "client", ComponentType.CLIENT).version(V2));
		// Ids must be unique across types: a CLIENT and a SCRIPT both named client clash.
		assertInvalid("Components must have unique component ids, conflict for client",
				component(component(app(AppIntegrationType.WORKSPACE), "client", ComponentType.CLIENT), "client", ComponentType.SCRIPT));

		// An empty component id throws inside the helper, before build() is ever reached.
		IllegalArgumentException emptyId = assertThrows(IllegalArgumentException.class,
				() -> component(app(AppIntegrationType.WORKSPACE), "", ComponentType.CLIENT));
		assertEquals("componentId must not be empty", emptyId.getMessage());
	}

	@Test
	void allowsAtMostOneInstallationAndOneUpdateComponent() {
		AppDescriptorBuilder app = component(app(AppIntegrationType.WORKSPACE), "client", ComponentType.CLIENT);
		component(app, "install", ComponentType.INSTALLATION);
		component(app, "update", ComponentType.UPDATE);
		app.build();

		component(app, "update2", ComponentType.UPDATE);
		// Ids are listed in the order the components were added.
		assertInvalid("There must be at most one UPDATE component, but there were more: update, update2", app);
		component(app, "install2", ComponentType.INSTALLATION);
		// update2 is still present, yet only the INSTALLATION message is expected, so that check
		// is reported ahead of the UPDATE one.
		assertInvalid("There must be at most one INSTALLATION component, but there were more: install, install2", app);
	}

	@Test
	void workspaceAndNodeAppsNeedExactlyOneClient() {
		for (AppIntegrationType type : new AppIntegrationType[]{AppIntegrationType.WORKSPACE, AppIntegrationType.NODE}) {
			AppDescriptorBuilder app = component(app(type), "worker", ComponentType.WORKER);
			// Zero clients and two clients give the same message, which ends in a newline like the
			// other type-specific messages.
			assertInvalid("There must be exactly one CLIENT component!\n", app);
			component(app, "client", ComponentType.CLIENT);
			app.build();
			component(app, "client2", ComponentType.CLIENT);
			assertInvalid("There must be exactly one CLIENT component!\n", app);
		}
	}

	@Test
	void consolidationAssistantsNeedTaggedClientsAndOneExecutionWorker() {
		SampleApps.consolidationAssistant().build();
		// No EXECUTION client is required: a CONFIG client and an EXECUTION worker alone build.
		AppDescriptorBuilder withoutExecutionClient = app(AppIntegrationType.CONSOLIDATION_ASSISTANT);
		component(withoutExecutionClient, "config", ComponentType.CLIENT, AppTags.CONFIGURATION_TAG);
		component(withoutExecutionClient, "worker", ComponentType.WORKER, AppTags.EXECUTION_TAG).build();

		// The expected text must equal the built message character for character, including its
		// trailing newline.
		assertInvalid("Component 'plain' is not tagged correctly. Components of type CLIENT need to be tagged with at leas "
						+ "one of the following tags: 'CONFIG', 'EXECUTION'!\n",
				component(SampleApps.consolidationAssistant(), "plain", ComponentType.CLIENT));
		assertInvalid("There must be exactly one CLIENT component tagged with 'CONFIG'!\n",
				component(SampleApps.consolidationAssistant(), "config2", ComponentType.CLIENT, AppTags.CONFIGURATION_TAG));
		assertInvalid("There must be only one CLIENT component tagged with 'EXECUTION'!\n",
				component(SampleApps.consolidationAssistant(), "execution2", ComponentType.CLIENT, AppTags.EXECUTION_TAG));
		assertInvalid("There must be exactly one WORKER component tagged with 'EXECUTION'!\n",
				component(SampleApps.consolidationAssistant(), "worker2", ComponentType.WORKER, AppTags.EXECUTION_TAG));

		AppDescriptorBuilder nothing = app(AppIntegrationType.CONSOLIDATION_ASSISTANT);
		component(nothing, "script", ComponentType.SCRIPT);
		// A lone SCRIPT breaks both required-component rules. Both lines come back in one message,
		// the CONFIG client line first, so these checks collect every failure before throwing.
		assertInvalid("There must be exactly one CLIENT component tagged with 'CONFIG'!\n"
				+ "There must be exactly one WORKER component tagged with 'EXECUTION'!\n", nothing);
	}
}
