package com.calnolio.app_descriptor.builder;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.ApiDescriptor;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Builder for one component, reached only through AppDescriptorBuilder.newComponentDescriptor. The
 * component becomes part of the app only when done() is called.
 */
@EnhancedBySuperJava
public interface AppComponentDescriptorBuilder {
	/**
	 * Required before done(). If exclusive APIs were already added, only a server type is
	 * accepted.
	 */
	@Contract("_ -> this")
	AppComponentDescriptorBuilder componentType(ComponentType componentType);

	/**
	 * Adds a new entry point to this app component.<br>
	 * May be invoked multiple times<br>
	 * At least one entry point is required by this builder!<br>
	 * <b>Note:</b>
	 * Automatically orders entry points by required app version, ascending.
	 * @param appVersion	The app version at which this entry point is introduced
	 * @param javaModuleName	The Java module that holds the entry point class
	 * @param javaQualifiedClassName	The qualified name of the entry point class
	 * @return The builder for further customization
	 */
	@Contract("_,_,_ -> this")
	AppComponentDescriptorBuilder entryPoint(String javaModuleName, String javaQualifiedClassName, @NotNull AppVersion appVersion);

	/**
	 * Manually deprecates this component<br>
	 * Optional
	 * @param deprecatedSince	The version at which this component is deprecated
	 * @return The builder for further customization
	 */
	@Contract("_ -> this")
	AppComponentDescriptorBuilder deprecatedSince(@NotNull AppVersion deprecatedSince);

	/**
	 * Adds a provided API, i.e., an API that is implemented by its component and, in theory, may not be used by others.<br>
	 * May be invoked multiple times, but all components in an app must not provide any common API (API exclusivity)<br>
	 * 
	 * Only SERVER components can provide APIs
	 * 
	 * @param metaString	A string to uniquely identify the API
	 * @return The builder for further customization
	 */
	@Contract("_ -> this")
	AppComponentDescriptorBuilder exclusiveApi(String metaString);
	
	/**
	 * May be invoked multiple times
	 * @param usedApis	An api used by this component, i.e., an API that no component of this app provides, but this component needs during execution
	 * @return The builder for further customization
	 */
	@Contract("_ -> this")
	AppComponentDescriptorBuilder usedApis(ApiDescriptor... usedApis);

	/**
	 * May be invoked multiple times
	 * 
	 * @param usedResURIs		A resource used by this component, i.e., a resource that is some component of this app (not necessarily this component), but this component needs during execution
	 * @return The builder for further customization
	 */
	@Contract("_ -> this")
	AppComponentDescriptorBuilder usedResources(String... usedResURIs);

    /**
     * The shown implementation stores tags in a set, so a repeated tag collapses into one. The
     * component trackers match on these tags.
     */
    @Contract("_ -> this")
	AppComponentDescriptorBuilder tag(String tag);

	/**
	 * This method is always the last one that has to be called in the builder chain. It finishes the building of our new {@link AppComponentDescriptor} and adds it to its parent {@link AppDescriptorBuilder}
	 * @return The parent {@link AppDescriptorBuilder} the {@link AppComponentDescriptor} was added to
	 */
	AppDescriptorBuilder done();

}
