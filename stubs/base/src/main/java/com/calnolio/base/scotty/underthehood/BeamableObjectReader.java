// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;

/**
 * Hands a reader constructor the values of its object, in the order of the registered fields.
 */
public final class BeamableObjectReader {
	private final BeamableDef<?> definition;
	private final ValueReader reader;

	BeamableObjectReader(BeamableDef<?> definition, ValueReader reader) {
		this.definition = definition;
		this.reader = reader;
	}

	/**
	 * The reader standing at the given field, which must be the first registered one.
	 */
	public ValueReader position(String fieldName) throws IOException {
		String first = definition.fields.keySet().stream().findFirst().orElse(null);
		if (!fieldName.equals(first)) {
			throw new IOException(definition.name + " is read from its first field " + first + ", not from " + fieldName);
		}
		return reader;
	}

	/**
	 * Runs the checks of the type on the object read.
	 */
	public <T> void validate(T value, BeamInfo<T> info) {
		info.validate(value);
	}
}
