// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collects elements in order and builds an IList of them.
 */
public final class IListBuilder<T> {
	private final List<T> elements = new ArrayList<>();

	private IListBuilder() {
	}

	public static <T> IListBuilder<T> of() {
		return new IListBuilder<>();
	}

	public IListBuilder<T> inject(T element) {
		elements.add(element);
		return this;
	}

	/**
	 * Sorts the elements collected so far, in place.
	 */
	public IListBuilder<T> sort(Comparator<? super T> comparator) {
		elements.sort(comparator);
		return this;
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public IList<T> build() {
		return new IList<>(Collections.unmodifiableList(new ArrayList<>(elements)));
	}
}
