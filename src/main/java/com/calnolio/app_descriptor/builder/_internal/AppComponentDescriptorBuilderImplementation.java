/*
 * Collects one component's settings for its parent AppDescriptorBuilderImplementation and turns
 * them into an AppComponentDescriptor when done() is called. The rule that only server types may
 * provide exclusive APIs is checked from both sides: in componentType against APIs already added,
 * and in exclusiveApi against a type already set. done() requires a type and an entry point,
 * builds the descriptor through the parent's component constructor, registers it with the parent,
 * and hands the parent back for further chaining.
 */
package com.calnolio.app_descriptor.builder._internal;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.ApiDescriptor;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.app_descriptor.EntryPoint;
import com.calnolio.app_descriptor.builder.AppComponentDescriptorBuilder;
import com.calnolio.app_descriptor.builder.AppDescriptorBuilder;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.set.ISetBuilder;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.UIText;

import java.util.Comparator;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class AppComponentDescriptorBuilderImplementation implements AppComponentDescriptorBuilder {
	private final AppDescriptorBuilderImplementation descriptorBuilder;
	private final String id;
	private final String name;
	/**
	 * Kept sorted by app version after every insertion; the set builders below gather values from
	 * repeated calls.
	 */
	private final IListBuilder<EntryPoint> entryPoints = IListBuilder.of();
	private final ISetBuilder<String> exclusiveApis = ISetBuilder.of();
	private final ISetBuilder<ApiDescriptor> usedApis = ISetBuilder.of();
	private final ISetBuilder<String> usedResources = ISetBuilder.of();
    private final ISetBuilder<String> tags = ISetBuilder.of();
	/**
	 * Stays null until componentType is called, and done() rejects it while still null.
	 */
	private ComponentType componentType;
	private @Nullable AppVersion deprecatedSince;

    public AppComponentDescriptorBuilderImplementation(@NotNull AppDescriptorBuilderImplementation descriptorBuilder, @NotNull String id, @NotNull @UIText(UIText.Language.EN) String name) {
		this.descriptorBuilder = descriptorBuilder;
		this.id = id;
		this.name = name;
	}

	@Override
	@Contract("_ -> this")
	public AppComponentDescriptorBuilder componentType(ComponentType componentType) {
		// Guards the case where exclusiveApi ran before the type was known: any API already
		// recorded requires a server type.
		if(!(exclusiveApis.isEmpty() || componentType.isServer())) {
			throw new IllegalArgumentException("Only SERVER components may declare a provided API!");
		}
		this.componentType = componentType;
		return this;
	}

	@Override
	@Contract("_,_,_ -> this")
	public AppComponentDescriptorBuilder entryPoint(String javaModuleName, String javaQualifiedClassName, @NotNull AppVersion appVersion) {
		// Sorting after each insertion keeps the order ascending by app version whatever the call
		// order: adding version 2.0 and then 1.0 leaves the 1.0 entry first.
		this.entryPoints.inject(new EntryPoint(javaModuleName, javaQualifiedClassName, appVersion)).sort(Comparator.comparing(EntryPoint::getAppVersion));
		return this;
	}

    @Override
	@Contract("_ -> this")
	public AppComponentDescriptorBuilder deprecatedSince(@NotNull AppVersion deprecatedSince) {
		this.deprecatedSince = deprecatedSince;
		return this;
	}

	@Override
	@Contract("_ -> this")
	public AppComponentDescriptorBuilder exclusiveApi(String metaString) {
		if(!(componentType == null || componentType.isServer())) {
			throw new IllegalArgumentException("Only SERVER or WORKER components may declare a provided API!");
		}
		exclusiveApis.inject(metaString);
		return this;
	}

	@Override
	@Contract("_ -> this")
	public AppComponentDescriptorBuilder usedApis(ApiDescriptor... usedApis) {
		this.usedApis.inject(usedApis);
		return this;
	}

	@Override
	@Contract("_ -> this")
	public AppComponentDescriptorBuilder usedResources(String... usedResURIs) {
		this.usedResources.inject(usedResURIs);
		return this;
	}

    @Override
    @Contract("_ -> this")
    public AppComponentDescriptorBuilder tag(String tag) {
		this.tags.inject(tag);
		return this;
	}

	@Override
	public AppDescriptorBuilder done() {
		if(componentType == null) {
			throw new IllegalArgumentException("You have to configure a component type!");
		}
		if(entryPoints.isEmpty()) {
			throw new IllegalArgumentException("You have to configure a component entry point!");
		}

		// The parent's addComponentDescriptor may still reject the component when one of its
		// exclusive APIs already has an owner, so done() can throw after both checks above have
		// passed.
		descriptorBuilder.addComponentDescriptor(
				descriptorBuilder.constructor().create(name, id, this.componentType, this.entryPoints.build(), exclusiveApis.build(), usedApis.build(), usedResources.build(), this.tags.build(), deprecatedSince));
		return descriptorBuilder;
	}

}
