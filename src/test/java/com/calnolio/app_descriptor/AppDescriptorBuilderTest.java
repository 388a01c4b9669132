/*
 * Pins the checks the builders make before any descriptor exists, each by its exact
 * IllegalArgumentException message. build() needs a version, an integration type and an allowed
 * release-notes scheme, and done() needs a type and an entry point. Provided APIs are limited to
 * some component types and to one component each. Versioned property values must be deeply
 * immutable.
 */
package com.calnolio.app_descriptor;

import static com.calnolio.app_descriptor.SampleApps.V1;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.app_descriptor.builder.AppComponentDescriptorBuilder;
import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.base.io.Uri;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The rules that the builders check before a descriptor is constructed.
 */
class AppDescriptorBuilderTest {

	/**
	 * Fails when nothing is thrown, when the exception is not an IllegalArgumentException, or when
	 * its message differs in any character, so editing a message in the builders breaks these
	 * tests.
	 */
	private static void assertRefused(String message, Executable executable) {
		assertEquals(message, assertThrows(IllegalArgumentException.class, executable).getMessage());
	}

	@Test
	void buildNeedsVersionIntegrationTypeAndAnAllowedReleaseNotesScheme() {
		// Each case leaves out exactly one setting and adds a valid component, so only the check
		// under test can fire.
		assertRefused("You have to configure a version!", () -> SampleApps.component(
				AppDescriptor.of(Uri.of("app://sample"), "Sample").integrationType(AppIntegrationType.WORKSPACE),
				"client", ComponentType.CLIENT).build());
		assertRefused("You have to specify an app integration type!", () -> SampleApps.component(
				AppDescriptor.of(Uri.of("app://sample"), "Sample").version(V1), "client", ComponentType.CLIENT).build());

		// The scheme match is case-sensitive and needs a scheme at all: HTTPS and a bare name are
		// refused, while lowercase https passes below.
		for (String refused : new String[]{"ftp://notes", "HTTPS://notes", "notes"}) {
			AppDescriptorBuilder app = SampleApps.component(SampleApps.app(AppIntegrationType.WORKSPACE), "client", ComponentType.CLIENT)
					.releaseNotesUri(Uri.of(refused));
			assertRefused("The release note URI scheme has to be one of the following: lnhelp://, res://, http://, https://", app::build);
		}
		// No assert is needed here, since any exception from build() fails the test.
		for (String allowed : new String[]{"lnhelp://notes", "res://notes", "http://notes", "https://notes"}) {
			SampleApps.component(SampleApps.app(AppIntegrationType.WORKSPACE), "client", ComponentType.CLIENT)
					.releaseNotesUri(Uri.of(allowed))
					.build();
		}
	}

	@Test
	void doneNeedsTypeAndEntryPoint() {
		AppDescriptorBuilder app = SampleApps.app(AppIntegrationType.WORKSPACE);
		// In a method reference the receiver chain runs when the reference is made, so
		// newComponentDescriptor and entryPoint run outside assertThrows and only done() is
		// expected to throw.
		assertRefused("You have to configure a component type!",
				app.newComponentDescriptor("client", "Client").entryPoint("sample", "sample.Client", V1)::done);
		assertRefused("You have to configure a component entry point!",
				app.newComponentDescriptor("client", "Client").componentType(ComponentType.CLIENT)::done);
	}

	@Test
	void onlyServerComponentsProvideAnExclusiveApiInEitherCallOrder() {
		AppDescriptorBuilder app = SampleApps.app(AppIntegrationType.WORKSPACE);
		// The refusal comes from whichever call is made second, with a different message:
		// componentType after exclusiveApi names only SERVER, while exclusiveApi after
		// componentType names SERVER or WORKER.
		for (ComponentType type : new ComponentType[]{ComponentType.CLIENT, ComponentType.DYNAMIC_ACTOR, ComponentType.SCRIPT}) {
			AppComponentDescriptorBuilder apiFirst = app.newComponentDescriptor("c", "C").exclusiveApi("api");
			assertRefused("Only SERVER components may declare a provided API!", () -> apiFirst.componentType(type));
			AppComponentDescriptorBuilder typeFirst = app.newComponentDescriptor("c", "C").componentType(type);
			assertRefused("Only SERVER or WORKER components may declare a provided API!", () -> typeFirst.exclusiveApi("api"));
		}
		// WORKER with the API set first and REST with the type set first must both pass without
		// throwing.
		app.newComponentDescriptor("worker", "Worker").exclusiveApi("api.one").componentType(ComponentType.WORKER);
		app.newComponentDescriptor("rest", "Rest").componentType(ComponentType.REST).exclusiveApi("api.two");
	}

	@Test
	void twoComponentsMayNotProvideOneApi() {
		AppDescriptorBuilder app = SampleApps.app(AppIntegrationType.WORKSPACE)
				.newComponentDescriptor("actor", "Actor").componentType(ComponentType.ACTOR)
				.entryPoint("sample", "sample.Actor", V1).exclusiveApi("api.shared").exclusiveApi("api.own").done();

		// The clash shows only at done(): exclusiveApi accepted the shared name, because that
		// receiver chain runs outside assertThrows. The message names the shared API.
		assertRefused("Multiple components declare api.shared as a provided API!", app
				.newComponentDescriptor("worker", "Worker").componentType(ComponentType.WORKER)
				.entryPoint("sample", "sample.Worker", V1).exclusiveApi("api.shared")::done);
	}

	@Test
	void versionedPropertiesMustBeDeeplyImmutable() {
		AppDescriptorBuilder app = SampleApps.app(AppIntegrationType.WORKSPACE);
		// Primitive values are boxed, so Double, Long, Integer, Byte and Boolean pass along with
		// String and AppVersion, while Float and a mutable ArrayList are refused by class name.
		for (Object accepted : new Object[]{"text", 1.5d, 2L, 3, (byte) 4, true, V1}) {
			app.versionedProperty("accepted", V1, accepted);
		}
		assertRefused("java.lang.Float is not a deeply immutable regarding the content of a DeeplyImmutableBeamable.",
				() -> app.versionedProperty("refused", V1, 1.5f));
		assertRefused("java.util.ArrayList is not a deeply immutable regarding the content of a DeeplyImmutableBeamable.",
				() -> app.versionedProperty("refused", V1, new ArrayList<String>()));
	}
}
