// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.io.Uri;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.function.LongFunction;

/**
 * Reads values in the order a ValueWriter wrote them.
 */
public final class ValueReader {
	private final DataInputStream in;
	private final LongFunction<BeamableDef<?>> definitions;

	public ValueReader(byte[] bytes, LongFunction<BeamableDef<?>> definitions) {
		this.in = new DataInputStream(new ByteArrayInputStream(bytes));
		this.definitions = definitions;
	}

	public String readString() throws IOException {
		return in.readUTF();
	}

	/**
	 * Reads a value that must not be null and must be of the given type. The element readers read
	 * the elements of an IList or ISet, or the keys and values of an IMap; without them, each is
	 * read as a beamable.
	 */
	public <T> T readBeamable(Class<T> type, GenericReader<?>... elementReaders) throws IOException {
		long tag = in.readLong();
		Object value = tag < ValueWriter.BUILT_INS.size() ? readBuiltIn((int) tag, elementReaders) : readDefined(tag);
		if (!type.isInstance(value)) {
			throw new IOException("Read " + (value == null ? "null" : value.getClass().getName()) + " where "
					+ type.getName() + " was expected");
		}
		return type.cast(value);
	}

	/**
	 * Null where the writer wrote null, else what the reader reads.
	 */
	public <T> T readNullable(GenericReader<T> reader) throws IOException {
		in.mark(Long.BYTES);
		if (in.readLong() == 0) {
			return null;
		}
		in.reset();
		return reader.read(this);
	}

	private Object readBuiltIn(int tag, GenericReader<?>[] elementReaders) throws IOException {
		return switch (tag) {
			case 0 -> null;
			case 1 -> in.readUTF();
			case 2 -> in.readLong();
			case 3 -> in.readInt();
			case 4 -> in.readDouble();
			case 5 -> in.readByte();
			case 6 -> in.readBoolean();
			case 7 -> Uri.of(in.readUTF());
			case 8, 9 -> {
				IListBuilder<Object> elements = IListBuilder.of();
				for (int size = in.readInt(); size > 0; size--) {
					elements.inject(element(elementReaders, 0).read(this));
				}
				yield tag == 8 ? elements.build() : ISet.ofAll(elements.build());
			}
			case 10 -> {
				IMapBuilder<Object, Object> map = IMapBuilder.of();
				for (int size = in.readInt(); size > 0; size--) {
					map.inject(element(elementReaders, 0).read(this), element(elementReaders, 1).read(this));
				}
				yield map.build();
			}
			default -> throw new IOException("Unknown tag " + tag);
		};
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Object readDefined(long beamId) throws IOException {
		BeamableDef<?> definition = definitions.apply(beamId);
		if (definition.info.javaClass.isEnum()) {
			return Enum.valueOf((Class) definition.info.javaClass, in.readUTF());
		}
		return definition.reader.read(new BeamableObjectReader(definition, this));
	}

	private static GenericReader<?> element(GenericReader<?>[] readers, int index) {
		return index < readers.length ? readers[index] : reader -> reader.readBeamable(Object.class);
	}
}
