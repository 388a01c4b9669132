// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.set;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects distinct elements in insertion order and builds an ISet of them.
 */
public final class ISetBuilder<T> {
	private final Set<T> elements = new LinkedHashSet<>();

	private ISetBuilder() {
	}

	public static <T> ISetBuilder<T> of() {
		return new ISetBuilder<>();
	}

	@SafeVarargs
	public final ISetBuilder<T> inject(T... elements) {
		Collections.addAll(this.elements, elements);
		return this;
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public ISet<T> build() {
		return new ISet<>(new LinkedHashSet<>(elements));
	}
}
