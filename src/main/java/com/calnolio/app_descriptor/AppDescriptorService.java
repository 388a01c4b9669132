/*
 * Declares a single method that supplies an AppDescriptor, annotated as never null.
 */
package com.calnolio.app_descriptor;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface AppDescriptorService {

    @NotNull
    AppDescriptor providedAppDescriptor();
}
