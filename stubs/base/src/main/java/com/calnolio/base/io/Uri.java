// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.io;

import com.calnolio.base.scotty.BeamInfo;

/**
 * Immutable URI text. Scotty writes it as its text.
 */
public final class Uri {
	public static final BeamInfo<Uri> BEAM_INFO = BeamInfo.of(Uri.class, 1, 7);

	private final String text;

	private Uri(String text) {
		this.text = text;
	}

	public static Uri of(String text) {
		return new Uri(text);
	}

	/**
	 * The part before the first ':', empty when there is none.
	 */
	public String scheme() {
		int colon = text.indexOf(':');
		return colon < 0 ? "" : text.substring(0, colon);
	}

	public boolean isEmpty() {
		return text.isEmpty();
	}

	@Override
	public String toString() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Uri && text.equals(((Uri) o).text);
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}
}
