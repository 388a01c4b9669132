// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.list;

import com.calnolio.base.scotty.BeamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;

/**
 * Immutable list with content equality.
 */
@SuppressWarnings("rawtypes")
public final class IList<T> implements Iterable<T> {
	public static final BeamInfo<IList> BEAM_INFO = BeamInfo.of(IList.class, 1, 8);

	private final List<T> elements;

	IList(List<T> elements) {
		this.elements = elements;
	}

	@SafeVarargs
	public static <T> IList<T> of(T... elements) {
		return new IList<>(List.of(elements));
	}

	public boolean anyMatch(Predicate<? super T> predicate) {
		return elements.stream().anyMatch(predicate);
	}

	public boolean noneMatch(Predicate<? super T> predicate) {
		return elements.stream().noneMatch(predicate);
	}

	/**
	 * The first element that matches; NoSuchElementException when none does.
	 */
	public T firstMatch(Predicate<? super T> predicate) {
		return elements.stream().filter(predicate).findFirst().orElseThrow();
	}

	public T firstOrNull() {
		return elements.isEmpty() ? null : elements.get(0);
	}

	public IList<T> reversed() {
		List<T> reversed = new ArrayList<>(elements);
		Collections.reverse(reversed);
		return new IList<>(Collections.unmodifiableList(reversed));
	}

	public IList<T> filter(Predicate<? super T> predicate) {
		return new IList<>(elements.stream().filter(predicate).toList());
	}

	public <R> IList<R> map(Function<? super T, ? extends R> function) {
		return new IList<>(elements.stream().<R>map(function).toList());
	}

	public <R, A> R collect(Collector<? super T, A, R> collector) {
		return elements.stream().collect(collector);
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public int size() {
		return elements.size();
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IList && elements.equals(((IList<?>) o).elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}
}
