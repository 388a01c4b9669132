/*
 * Collects app-level settings and the app's component descriptors, then builds an AppDescriptor
 * through the injected AppDescriptorConstructor. newComponentDescriptor hands out a component
 * builder bound to this instance; its done() obtains the component factory through constructor()
 * and reports the result back through addComponentDescriptor. That method keeps exclusive APIs
 * unique across all components by recording each API's owner. build() checks the required fields
 * and turns the versioned properties into nested maps, so only components finished before build()
 * are included.
 */
package com.calnolio.app_descriptor.builder._internal;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.AppDescriptor;
import com.calnolio.app_descriptor.AppIntegrationType;
import com.calnolio.app_descriptor.AppLicense;
import com.calnolio.app_descriptor.builder.AppComponentDescriptorBuilder;
import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISetBuilder;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.UIText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AppDescriptorBuilderImplementation implements AppDescriptorBuilder {
    private final AppDescriptorConstructor constructor;
    private final AppComponentDescriptorConstructor componentConstructor;
    private final Uri uri;
    @UIText(UIText.Language.EN)
    private final String name;
	/**
	 * Default values: author and license are used when their setters are never called, while
	 * version and integrationType must be set before build().
	 */
	private String author = "Sample Vendor";
	private AppVersion version;
	private final ISetBuilder<AppComponentDescriptor> components = ISetBuilder.of();
	private AppLicense license = AppLicense.SINGLE_LICENSE;
	private AppIntegrationType integrationType;
	private String description = null;
	/**
	 * Maps each claimed exclusive API to the id of the component that provides it.
	 */
	private final Map<String, String> exclusiveApiOwners = new HashMap<>();
    /**
     * Keyed by property name, then by app version, with one inner builder per property name.
     */
    private final WMap<String, IMapBuilder<AppVersion, Object>> versionedProperties = WMap.of();
	private Uri releaseNotesUri;

    public AppDescriptorBuilderImplementation(@NotNull AppDescriptorConstructor constructor, @NotNull AppComponentDescriptorConstructor componentConstructor, @NotNull Uri uri, @NotNull @UIText(UIText.Language.EN) String name) {
        this.constructor = constructor;
        this.componentConstructor = componentConstructor;
		this.name = name;
		this.uri = uri;
	}

	@Override
	public AppComponentDescriptorBuilder newComponentDescriptor(@NotNull String id, @NotNull @UIText(UIText.Language.EN) String name) {
		return new AppComponentDescriptorBuilderImplementation(this, id, name);
	}

	@Override
	@Contract("_ -> this")
	public AppDescriptorBuilder author(@NotNull String author) {
		this.author = author;
		return this;
	}

	@Override
	@Contract("_ -> this")
    public AppDescriptorBuilder license(@NotNull AppLicense license) {
		this.license = license;
		return this;
	}

	@Override
	@Contract("_ -> this")
    public AppDescriptorBuilder integrationType(@NotNull AppIntegrationType integrationType) {
		this.integrationType = integrationType;
		return this;
	}

	@Override
	@Contract("_ -> this")
	public AppDescriptorBuilder description(@NotNull @UIText(UIText.Language.EN) String description) {
		this.description = description;
		return this;
	}

    @Override
    @Contract("_ -> this")
	public AppDescriptorBuilder version(@NotNull AppVersion version) {
		this.version = version;
		return this;
	}

    @Override
	@Contract("_,_,_ -> this")
    public AppDescriptorBuilder versionedProperty(@NotNull String name, @NotNull AppVersion appVersion, @NotNull Object value) {
		checkDeeplyImmutable(value);
        // Fetches the inner builder for this name, with IMapBuilder::of supplying one when the
        // name has no entry yet, then records the value under the given version.
        versionedProperties.presentReturningValue(name, IMapBuilder::of).inject(appVersion, value);
		return this;
	}

	@Override
	@Contract("_ -> this")
	public AppDescriptorBuilder releaseNotesUri(Uri releaseNotesUri) {
		this.releaseNotesUri = releaseNotesUri;
		return this;
	}

	/**
	 * The APIs are checked before anything is recorded, so a rejected component leaves neither
	 * itself nor any of its APIs in the builder.
	 */
	@Override
	@Contract("_ -> this")
	public AppDescriptorBuilder addComponentDescriptor(@NotNull AppComponentDescriptor component) {
		for (String api : component.getExclusiveApis()) {
			// An API that already has an owner is claimed by a second component.
			if(exclusiveApiOwners.containsKey(api)) {
				throw new IllegalArgumentException("Multiple components declare " + api + " as a provided API!");
			}
		}
		// Runs only after the loop found no conflict, so a failing component leaves no owner
		// entries behind.
		component.getExclusiveApis().forEach(api -> exclusiveApiOwners.put(api, component.getComponentId()));
        components.inject(component);
		return this;
	}

    @Override
	public AppDescriptor build() {
		if(version == null) {
			throw new IllegalArgumentException("You have to configure a version!");
		}
		if(integrationType == null) {
			throw new IllegalArgumentException("You have to specify an app integration type!");
		}
		// A missing URI is accepted; otherwise its scheme must be one of the four listed, so an
		// ftp URI is rejected.
		if(!(releaseNotesUri == null || List.of("lnhelp", "res", "http", "https").contains(releaseNotesUri.scheme()))) {
			throw new IllegalArgumentException("The release note URI scheme has to be one of the following: lnhelp://, res://, http://, https://");
		}
        return constructor.create(name, author, uri, version, this.components.build(), license, integrationType, description, toNestedMap(versionedProperties), releaseNotesUri);
	}

    /**
     * Package-private so component builders in this package can build their descriptors with the
     * same factory this builder was given.
     */
    AppComponentDescriptorConstructor constructor() {
        return componentConstructor;
    }

	private static void checkDeeplyImmutable(@NotNull Object value) {
		// Only these exact types pass. Other boxed numbers such as Float or Short, and mutable
		// values such as a List, throw.
		if (
				value instanceof DeeplyImmutableBeamable ||
				value instanceof String ||
				value instanceof Double ||
				value instanceof Long ||
				value instanceof Integer ||
				value instanceof Byte ||
				value instanceof Boolean
		) {
			return;
		} else {
			throw new IllegalArgumentException(value.getClass().getName() + " is not a deeply immutable regarding the content of a DeeplyImmutableBeamable.");
		}
	}
    
	/**
	 * Builds every inner builder into an IMap and collects them in a new outer map, so the
	 * descriptor receives built maps rather than the builders still held by this instance.
	 */
	private static <KO, KI, V> IMap<KO, IMap<KI, V>> toNestedMap(WMap<KO, IMapBuilder<KI, V>> map) {
        IMapBuilder<KO, IMap<KI, V>> outerBuilder = IMapBuilder.of();

        for( var outerEntry : map  ) {
            outerBuilder.inject(outerEntry.key(), outerEntry.value().build());
        }

        return outerBuilder.build();
    }
}
