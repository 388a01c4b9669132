/*
 * Shared fixtures: app() starts a 1.0 builder of a given integration type, and component() adds
 * one fully set component to it. consolidationAssistant() combines them into the smallest valid
 * consolidation app. The returned builders stay mutable, so tests add to them to break one rule at
 * a time.
 */
package com.calnolio.app_descriptor;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.builder.AppComponentDescriptorBuilder;
import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.base.io.Uri;

/**
 * Builders of small sample apps, shared by the tests.
 */
final class SampleApps {
	/**
	 * Matches the version app() sets, so every entry point from component() supports the declared
	 * version unless a test changes it.
	 */
	static final AppVersion V1 = AppVersion.of(1, 0);
	static final AppVersion V2 = AppVersion.of(2, 0);

	private SampleApps() {
	}

	/**
	 * An app at version 1.0 of the given integration type, without components.
	 */
	static AppDescriptorBuilder app(AppIntegrationType integrationType) {
		return AppDescriptor.of(Uri.of("app://sample"), "Sample").version(V1).integrationType(integrationType);
	}

	/**
	 * Adds a component with an entry point for 1.0 and the given tags.
	 */
	static AppDescriptorBuilder component(AppDescriptorBuilder app, String id, ComponentType type, String... tags) {
		// The display name is the id in upper case and the entry-point class is "sample." plus the
		// id, so an empty id fails right here.
		AppComponentDescriptorBuilder component = app.newComponentDescriptor(id, id.toUpperCase())
				.componentType(type)
				.entryPoint("sample", "sample." + id, V1);
		for (String tag : tags) {
			component.tag(tag);
		}
		// done() adds the component to the same app builder, which is why consolidationAssistant
		// can ignore the returned builder.
		return component.done();
	}

	/**
	 * A valid CONSOLIDATION_ASSISTANT app: a CONFIG client, an EXECUTION client and an EXECUTION
	 * worker.
	 */
	static AppDescriptorBuilder consolidationAssistant() {
		AppDescriptorBuilder app = app(AppIntegrationType.CONSOLIDATION_ASSISTANT);
		component(app, "config", ComponentType.CLIENT, AppTags.CONFIGURATION_TAG);
		component(app, "execution", ComponentType.CLIENT, AppTags.EXECUTION_TAG);
		return component(app, "worker", ComponentType.WORKER, AppTags.EXECUTION_TAG);
	}
}
