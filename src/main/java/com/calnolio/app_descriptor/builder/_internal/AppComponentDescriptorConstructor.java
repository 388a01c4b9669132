/*
 * Declares the factory that turns the values collected by the component builder into an
 * AppComponentDescriptor.
 */
package com.calnolio.app_descriptor.builder._internal;

import com.calnolio.app_base.context_provider.AppVersion;
import com.calnolio.app_descriptor.ApiDescriptor;
import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.app_descriptor.EntryPoint;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public interface AppComponentDescriptorConstructor {
    /**
     * The builder passes its ordered entry points, its four collected sets, and a deprecation
     * version that stays null unless deprecatedSince was called.
     */
    AppComponentDescriptor create(@NotNull String name, @NotNull String id, @NotNull ComponentType componentType, @NotNull IList<EntryPoint> entryPoints, @NotNull ISet<String> exclusiveApis, @NotNull ISet<ApiDescriptor> usedApis, @NotNull ISet<String> usedResources, @NotNull ISet<String> tags, @Nullable AppVersion deprecatedSince);
}
