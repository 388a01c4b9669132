// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;

/**
 * Base of deeply immutable beamable values. It declares no persisted fields of its own, so the
 * field indices of a subclass start at 0.
 */
public abstract class PersistentDeeplyImmutableBeamableValue implements DeeplyImmutableBeamable {
	public static final BeamInfo<PersistentDeeplyImmutableBeamableValue> BEAM_INFO =
			BeamInfo.of(PersistentDeeplyImmutableBeamableValue.class, 1, 12);

	protected PersistentDeeplyImmutableBeamableValue() {
	}

	protected PersistentDeeplyImmutableBeamableValue(BeamableObjectReader reader) {
	}

	/**
	 * The number of persisted fields this class declares itself.
	 */
	public static int _txn_staticFieldCount() {
		return 0;
	}

	public Object _getFieldValue(int index) {
		throw new IndexOutOfBoundsException("No persisted field " + index);
	}

	public void _setFieldValue(int index, Object value) {
		throw new IndexOutOfBoundsException("No persisted field " + index);
	}
}
