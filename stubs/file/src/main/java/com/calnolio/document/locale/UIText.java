// Stand-in for the maker's module com.calnolio.file, written from the callers in src/main/java.
package com.calnolio.document.locale;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a parameter or field as text shown to users, in the given language.
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface UIText {
	Language value();

	enum Language {
		EN
	}
}
