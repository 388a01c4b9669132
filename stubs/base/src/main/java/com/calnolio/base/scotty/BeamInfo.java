// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The beam id, type description and checks of a beamable type.
 */
public final class BeamInfo<T> {
	public final Type type;
	public final Class<T> javaClass;
	private final BeamId beamId;
	private final List<Function<? super T, String>> checks;

	private BeamInfo(Class<T> javaClass, BeamId beamId, List<Function<? super T, String>> checks) {
		this.type = new Type(javaClass.getSimpleName());
		this.javaClass = javaClass;
		this.beamId = beamId;
		this.checks = checks;
	}

	public static <T> BeamInfo<T> of(Class<T> javaClass, int module, int number) {
		return new BeamInfo<>(javaClass, new BeamId(((long) module << 32) | number), new ArrayList<>());
	}

	public static <T extends Enum<T>> BeamInfo<T> ofEnum(Class<T> javaClass, int module, int number) {
		return of(javaClass, module, number);
	}

	/**
	 * Adds a check that gives null when a value passes, else the message naming the problem.
	 */
	public BeamInfo<T> check(Function<? super T, String> check) {
		checks.add(check);
		return this;
	}

	public BeamInfo<T> build() {
		return new BeamInfo<>(javaClass, beamId, List.copyOf(checks));
	}

	public BeamId beamId() {
		return beamId;
	}

	/**
	 * Runs the checks in order; IllegalArgumentException with the first message given.
	 */
	public void validate(T value) {
		for (Function<? super T, String> check : checks) {
			String message = check.apply(value);
			if (message != null) {
				throw new IllegalArgumentException(message);
			}
		}
	}
}
