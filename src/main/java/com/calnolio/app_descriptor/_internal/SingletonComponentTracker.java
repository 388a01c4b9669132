package com.calnolio.app_descriptor._internal;

import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.Nullable;

/**
 * 
 * The tracker checks whether the components of the specified {@link ComponentType} exist exactly or at most once, depending on the exactly flag.
 * The required tag is optional and controls the selection of the right components.
 */
@EnhancedBySuperJava
public final class SingletonComponentTracker implements ComponentTracker {

	private final StringBuilder output;
	private final ComponentType type;
	private final @Nullable String tag;
	private final boolean exactly;
	/**
	 * Counts matching components. It is never reset, so one instance covers a single tracking run.
	 */
	private int count;
	
	/**
	 * @param output The output buffer where the error message is inserted
	 * @param type	 The {@link ComponentType} used in this invariant
	 * @param tag	 Optionally the required tag
	 * @param exactly Wether the condition is to be met exactly or at most once.
	 */
	public SingletonComponentTracker(StringBuilder output, ComponentType type, @Nullable String tag, boolean exactly) {
		this.output = output;
		this.type = type;
		this.tag = tag;
		this.exactly = exactly;
	}
	
	/**
	 * The violation is appended only when the count reaches 2. A third or later match adds no
	 * further message.
	 */
	@Override
	public void trackComponent(AppComponentDescriptor component) {
		if(component.getComponentType() == type && matchesTag(component)) {
			if(++count == 2) {
				appendViolation();
			}
		}
	}
	
	/**
	 * Only the exactly mode needs this final check for zero matches. A count of 2 or more was
	 * already reported while tracking, so at most one message is written per run.
	 */
	@Override
	public void stopTracking() {
		if(exactly && count == 0) {
			appendViolation();
		}
	}

	/**
	 * With a null tag, every component of the type counts.
	 */
	private boolean matchesTag(AppComponentDescriptor component) {
		//If there is no required tag, everything matches per default.
		return tag == null || component.getTags().contains(tag);
	}

	/**
	 * Example: type SERVER with tag x in exactly mode gives "There must be exactly one SERVER
	 * component tagged with 'x'!".
	 */
	private void appendViolation() {
		//Insert the ComponentType and potentially the tag into the error message
		output.append("There must be ").append(exactly ? "exactly " : "only ").append("one ").append(type).append(" component");

		if(tag != null) {
			output.append(" tagged with '").append(tag).append("'");
		}
		output.append("!\n");
	}

}
