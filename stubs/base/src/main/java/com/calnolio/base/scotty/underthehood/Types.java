// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Field types that are not a beamable type of their own.
 */
public final class Types {
	public static final Type STRING = new Type("String");
	public static final Type INT = new Type("int");
	public static final Type ANY = new Type("Any");

	private Types() {
	}

	public static Type nullable(Type type) {
		return new Type(type.name() + "?");
	}

	public static Type generified(Type type, Type... parameters) {
		return new Type(Arrays.stream(parameters).map(Type::name)
				.collect(Collectors.joining(", ", type.name() + "<", ">")));
	}
}
