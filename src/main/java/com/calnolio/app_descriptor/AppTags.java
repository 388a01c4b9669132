/*
 * Holds two string tag constants, CONFIG and EXECUTION; the private constructor keeps the class
 * from being instantiated.
 */
package com.calnolio.app_descriptor;

import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class AppTags {
	public static final String CONFIGURATION_TAG = "CONFIG";
	public static final String EXECUTION_TAG = "EXECUTION";

	private AppTags() {
	}
}
