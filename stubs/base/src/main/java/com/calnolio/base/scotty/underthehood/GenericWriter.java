// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;

/**
 * Writes one value, such as a collection element.
 */
@FunctionalInterface
public interface GenericWriter<T> {
	void write(ValueWriter writer, T value) throws IOException;
}
