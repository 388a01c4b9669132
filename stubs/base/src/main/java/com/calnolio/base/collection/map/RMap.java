// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.map;

/**
 * A map read as its entries, in order.
 */
public interface RMap<K, V> extends Iterable<RMap.Entry<K, V>> {

	record Entry<K, V>(K key, V value) {
	}
}
