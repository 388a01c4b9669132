package com.calnolio.app_descriptor.builder;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.AppDescriptor;
import com.calnolio.app_descriptor.AppIntegrationType;
import com.calnolio.app_descriptor.AppLicense;
import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Builder for an app descriptor. Components are added either through
 * newComponentDescriptor(...).done() or directly through addComponentDescriptor.
 */
@EnhancedBySuperJava
public interface AppDescriptorBuilder {
	
	/**
	 * To make finishing this builder obligatory, a builder of the component descriptor will be returned. That builder returns the App descriptor builder to continue to build the app descriptor again.
	 * @return The complementary builder
	 */
	AppComponentDescriptorBuilder newComponentDescriptor(@NotNull String id, @UIText(UIText.Language.EN) @NotNull String name);

	/**
	 * Optional. The shown implementation falls back to a default author.
	 */
	@Contract("_ -> this")
	AppDescriptorBuilder author(@NotNull String author);

	@Contract("_ -> this")
	AppDescriptorBuilder license(@NotNull AppLicense license);

	/**
	 * Required: build() throws without it.
	 */
	@Contract("_ -> this")
	AppDescriptorBuilder integrationType(@NotNull AppIntegrationType integrationType);

	@Contract("_ -> this")
	AppDescriptorBuilder description(@UIText(UIText.Language.EN) @NotNull String description);

    /**
     * Required: build() throws without it.
     */
    @Contract("_ -> this")
	AppDescriptorBuilder version(@NotNull AppVersion version);

	/**
	 * Only accepts deeply immutable values: {@code DeeplyImmutableBeamable}s, strings and boxed doubles, longs, integers, bytes and booleans.
	 * @return The builder for further customization
	 */
    @Contract("_,_,_ -> this")
	AppDescriptorBuilder versionedProperty(@NotNull String name, @NotNull AppVersion appVersion, @NotNull Object value);

	/**
	 * The URI scheme has to be one of lnhelp, res, http or https.
	 * @return The builder for further customization
	 */
    @Contract("_ -> this")
	AppDescriptorBuilder releaseNotesUri(Uri releaseNotesUri);

    /**
     * Rejects a component whose exclusive API is already provided by an earlier component.
     */
    @Contract("_ -> this")
	AppDescriptorBuilder addComponentDescriptor(@NotNull AppComponentDescriptor componentDescriptor);
    
    /**
     * Fails with IllegalArgumentException when the version or integration type is missing, or when
     * the release notes scheme is not allowed.
     */
    AppDescriptor build();
}
