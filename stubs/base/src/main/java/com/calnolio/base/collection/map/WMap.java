// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.map;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Mutable map that keeps insertion order.
 */
public final class WMap<K, V> implements RMap<K, V> {
	private final Map<K, V> entries = new LinkedHashMap<>();

	private WMap() {
	}

	public static <K, V> WMap<K, V> of() {
		return new WMap<>();
	}

	/**
	 * The value under key, put there from the supplier first when the key is absent.
	 */
	public V presentReturningValue(K key, Supplier<? extends V> supplier) {
		return entries.computeIfAbsent(key, absent -> supplier.get());
	}

	@Override
	public Iterator<Entry<K, V>> iterator() {
		return entries.entrySet().stream().map(entry -> new Entry<>(entry.getKey(), entry.getValue())).iterator();
	}
}
