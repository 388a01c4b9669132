// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.map;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects entries in insertion order and builds an IMap of them; a key injected again takes the
 * new value.
 */
public final class IMapBuilder<K, V> {
	private final Map<K, V> entries = new LinkedHashMap<>();

	private IMapBuilder() {
	}

	public static <K, V> IMapBuilder<K, V> of() {
		return new IMapBuilder<>();
	}

	public IMapBuilder<K, V> inject(K key, V value) {
		entries.put(key, value);
		return this;
	}

	public IMap<K, V> build() {
		return new IMap<>(Collections.unmodifiableMap(new LinkedHashMap<>(entries)));
	}
}
