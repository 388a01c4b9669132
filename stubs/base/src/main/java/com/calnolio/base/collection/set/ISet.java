// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.scotty.BeamInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Immutable set that keeps insertion order, with content equality.
 */
@SuppressWarnings("rawtypes")
public final class ISet<T> implements Iterable<T> {
	public static final BeamInfo<ISet> BEAM_INFO = BeamInfo.of(ISet.class, 1, 9);

	private final Set<T> elements;

	ISet(Set<T> elements) {
		this.elements = Collections.unmodifiableSet(elements);
	}

	public static <T> ISet<T> ofAll(Iterable<? extends T> elements) {
		Set<T> set = new LinkedHashSet<>();
		elements.forEach(set::add);
		return new ISet<>(set);
	}

	public static <T> Collector<T, ?, ISet<T>> collector() {
		return Collectors.collectingAndThen(Collectors.toCollection(LinkedHashSet::new), ISet::new);
	}

	public ISet<T> filter(Predicate<? super T> predicate) {
		return elements.stream().filter(predicate).collect(collector());
	}

	public <R> ISet<R> map(Function<? super T, ? extends R> function) {
		return elements.stream().<R>map(function).collect(collector());
	}

	public <R> ISet<R> flatMap(Function<? super T, ? extends Iterable<? extends R>> function) {
		Set<R> set = new LinkedHashSet<>();
		elements.forEach(element -> function.apply(element).forEach(set::add));
		return new ISet<>(set);
	}

	public boolean noneMatch(Predicate<? super T> predicate) {
		return elements.stream().noneMatch(predicate);
	}

	public <R, A> R collect(Collector<? super T, A, R> collector) {
		return elements.stream().collect(collector);
	}

	/**
	 * Maps each key to the set of values of the elements with that key, keys in order of first
	 * appearance.
	 */
	public <K, V> IMap<K, ISet<V>> groupBy(Function<? super T, ? extends K> keyFunction,
			Function<? super T, ? extends V> valueFunction) {
		Map<K, Set<V>> groups = new LinkedHashMap<>();
		elements.forEach(element -> groups.computeIfAbsent(keyFunction.apply(element), key -> new LinkedHashSet<>())
				.add(valueFunction.apply(element)));
		IMapBuilder<K, ISet<V>> builder = IMapBuilder.of();
		groups.forEach((key, values) -> builder.inject(key, new ISet<>(values)));
		return builder.build();
	}

	public boolean contains(Object element) {
		return elements.contains(element);
	}

	public int size() {
		return elements.size();
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ISet && elements.equals(((ISet<?>) o).elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}
}
