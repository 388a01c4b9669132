// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.collection.solo;

/**
 * Mutable holder of at most one value.
 */
public final class WOptional<T> {
	private T value;
	private boolean present;

	private WOptional() {
	}

	/**
	 * An empty holder.
	 */
	public static <T> WOptional<T> of() {
		return new WOptional<>();
	}

	public boolean isPresent() {
		return present;
	}

	public void set(T value) {
		this.value = value;
		present = true;
	}

	public T getOrNull() {
		return value;
	}
}
