/*
 * Declares a single-method contract that turns the separate parts of an app's metadata into one
 * AppDescriptor, so the construction step can be supplied as a lambda or method reference.
 */
package com.calnolio.app_descriptor.builder._internal;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.AppDescriptor;
import com.calnolio.app_descriptor.AppIntegrationType;
import com.calnolio.app_descriptor.AppLicense;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Constructor for generic AppDescriptors.
 */
@FunctionalInterface @EnhancedBySuperJava
public interface AppDescriptorConstructor
{
    /**
     * Only description and releaseNotesUri may be null; every other argument is marked not null.
     * properties nests a map under each String key whose entries are keyed by AppVersion, so one
     * key can hold a different Object value per version.
     */
    AppDescriptor create(
        @NotNull String displayName,
        @NotNull String author,
        @NotNull Uri appId,
        @NotNull AppVersion version,
        @NotNull ISet<AppComponentDescriptor> components,
        @NotNull AppLicense license,
        @NotNull AppIntegrationType integrationType,
        @Nullable String description,
        @NotNull IMap<String, IMap<AppVersion, Object>> properties,
        @Nullable Uri releaseNotesUri);
}
