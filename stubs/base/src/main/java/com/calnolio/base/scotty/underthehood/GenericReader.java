// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import java.io.IOException;

/**
 * Reads one value, such as a collection element.
 */
@FunctionalInterface
public interface GenericReader<T> {
	T read(ValueReader reader) throws IOException;
}
