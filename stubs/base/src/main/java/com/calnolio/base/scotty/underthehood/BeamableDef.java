// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The persisted fields of a beamable type, in order, with its reader and writer. An enum needs
 * none of them: Scotty writes its constants by name.
 */
public final class BeamableDef<T> {
	final BeamInfo<T> info;
	final String name;
	final Map<String, Type> fields = new LinkedHashMap<>();
	BeamId superClass;
	Reader<T> reader;
	Writer writer;

	BeamableDef(BeamInfo<T> info, String name) {
		this.info = info;
		this.name = name;
	}

	public BeamableDef<T> superClass(BeamId superClass) {
		this.superClass = superClass;
		return this;
	}

	public BeamableDef<T> field(int version, String name, Type type) {
		fields.put(name, type);
		return this;
	}

	public BeamableDef<T> read(Reader<T> reader) {
		this.reader = reader;
		return this;
	}

	public BeamableDef<T> write(Writer writer) {
		this.writer = writer;
		return this;
	}

	@FunctionalInterface
	public interface Reader<T> {
		T read(BeamableObjectReader reader) throws IOException;
	}

	@FunctionalInterface
	public interface Writer {
		void write(Object value, ValueWriter writer) throws IOException;
	}
}
