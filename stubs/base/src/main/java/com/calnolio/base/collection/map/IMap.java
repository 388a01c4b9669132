// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.scotty.BeamInfo;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Immutable map that keeps insertion order.
 */
@SuppressWarnings("rawtypes")
public final class IMap<K, V> implements RMap<K, V> {
	public static final BeamInfo<IMap> BEAM_INFO = BeamInfo.of(IMap.class, 1, 10);

	private final Map<K, V> entries;

	IMap(Map<K, V> entries) {
		this.entries = entries;
	}

	public V getOrNull(K key) {
		return entries.get(key);
	}

	public IList<Entry<K, V>> sorted(Comparator<? super Entry<K, V>> comparator) {
		return select(entry -> true).sort(comparator).build();
	}

	public IList<Entry<K, V>> filter(Predicate<? super Entry<K, V>> predicate) {
		return select(predicate).build();
	}

	@Override
	public Iterator<Entry<K, V>> iterator() {
		return entries.entrySet().stream().map(entry -> new Entry<>(entry.getKey(), entry.getValue())).iterator();
	}

	private IListBuilder<Entry<K, V>> select(Predicate<? super Entry<K, V>> predicate) {
		IListBuilder<Entry<K, V>> builder = IListBuilder.of();
		forEach(entry -> {
			if (predicate.test(entry)) {
				builder.inject(entry);
			}
		});
		return builder;
	}
}
