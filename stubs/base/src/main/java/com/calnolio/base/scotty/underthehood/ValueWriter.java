// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.Beamable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

/**
 * Writes values one after another. A beamable value starts with a tag: its beam id, or for the
 * kinds Scotty knows itself the index in BUILT_INS, where 0 stands for null.
 */
public final class ValueWriter {
	static final List<Class<?>> BUILT_INS = List.of(Void.class, String.class, Long.class, Integer.class,
			Double.class, Byte.class, Boolean.class, Uri.class, IList.class, ISet.class, IMap.class);

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);
	private final LongFunction<BeamableDef<?>> definitions;

	public ValueWriter(LongFunction<BeamableDef<?>> definitions) {
		this.definitions = definitions;
	}

	public ValueWriter writeString(String value) throws IOException {
		out.writeUTF(value);
		return this;
	}

	/**
	 * Writes a value that must not be null. The element writers write the elements of an IList or
	 * ISet, or the keys and values of an IMap; without them, each is written as a beamable.
	 */
	@SafeVarargs
	public final <E> ValueWriter writeBeamable(Object value, GenericWriter<E>... elementWriters) throws IOException {
		if (value == null) {
			throw new IOException("A plain beamable must not be null; write it through writeNullable");
		}
		int tag = builtInTag(value);
		if (tag < 0) {
			writeDefined(value);
			return this;
		}
		out.writeLong(tag);
		switch (tag) {
			case 1 -> out.writeUTF((String) value);
			case 2 -> out.writeLong((Long) value);
			case 3 -> out.writeInt((Integer) value);
			case 4 -> out.writeDouble((Double) value);
			case 5 -> out.writeByte((Byte) value);
			case 6 -> out.writeBoolean((Boolean) value);
			case 7 -> out.writeUTF(value.toString());
			case 8, 9, 10 -> {
				List<Object> items = new ArrayList<>();
				((Iterable<?>) value).forEach(items::add);
				out.writeInt(items.size());
				for (Object item : items) {
					if (tag == 10) {
						element(elementWriters, 0).write(this, ((RMap.Entry<?, ?>) item).key());
						element(elementWriters, 1).write(this, ((RMap.Entry<?, ?>) item).value());
					} else {
						element(elementWriters, 0).write(this, item);
					}
				}
			}
		}
		return this;
	}

	/**
	 * Writes the null tag where the value is null, else what the writer writes.
	 */
	public <T> ValueWriter writeNullable(T value, GenericWriter<T> writer) throws IOException {
		if (value == null) {
			out.writeLong(0);
		} else {
			writer.write(this, value);
		}
		return this;
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	private void writeDefined(Object value) throws IOException {
		if (!(value instanceof Beamable)) {
			throw new IOException(value.getClass().getName() + " is not beamable");
		}
		long beamId = ((Beamable) value).beamId().value();
		BeamableDef<?> definition = definitions.apply(beamId);
		out.writeLong(beamId);
		if (definition.info.javaClass.isEnum()) {
			out.writeUTF(((Enum<?>) value).name());
		} else {
			definition.writer.write(value, this);
		}
	}

	private static int builtInTag(Object value) {
		for (int tag = 1; tag < BUILT_INS.size(); tag++) {
			if (BUILT_INS.get(tag).isInstance(value)) {
				return tag;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static GenericWriter<Object> element(GenericWriter<?>[] writers, int index) {
		return index < writers.length ? (GenericWriter<Object>) writers[index] : (writer, element) -> writer.writeBeamable(element);
	}
}
