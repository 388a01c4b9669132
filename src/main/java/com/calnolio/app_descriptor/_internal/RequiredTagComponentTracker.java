package com.calnolio.app_descriptor._internal;

import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.app_descriptor.ComponentType;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.stream.Collectors;

/**
 * 
 * The tracker checks whether the components of the specified {@link ComponentType} are tagged with at least one of the given required tags.
 */
@EnhancedBySuperJava
public final class RequiredTagComponentTracker implements ComponentTracker {

	/**
	 * Shared buffer: several trackers append their violations to the same output.
	 */
	private final StringBuilder output;
	private final ComponentType type;
	private final IList<String> requiredTags;

	/**
	 * @param output		The output buffer where the error message is inserted 
	 * @param type			The {@link ComponentType} used in this invariant
	 * @param requiredTags	List of all required tags 
	 */
	public RequiredTagComponentTracker(StringBuilder output, ComponentType type, IList<String> requiredTags) {
		this.output = output;
		this.type = type;
		this.requiredTags = requiredTags;
	}
	
	/**
	 * Each component of the configured type is checked on its own and reported at once. Components
	 * of other types are ignored. If requiredTags is empty, noneMatch is true, so every component
	 * of the type is reported.
	 */
	@Override
	public void trackComponent(AppComponentDescriptor component) {
		if(component.getComponentType() == type) {
			// A component passes if it carries any one of the required tags. For example, tags {a}
			// pass the required list [a, b].
			if(requiredTags.noneMatch(component.getTags()::contains)) {
				output.append("Component '").append(component.getComponentId()).append("' is not tagged correctly. Components of type ").append(type)
						.append(" need to be tagged with at leas one of the following tags: ")
						.append(requiredTags.collect(Collectors.joining("', '", "'", "'")))
						.append("!\n");
			}
		}
	}
	
	/**
	 * No state is kept across components, so there is nothing left to check here.
	 */
	@Override
	public void stopTracking() {}

}
