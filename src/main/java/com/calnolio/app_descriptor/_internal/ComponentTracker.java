package com.calnolio.app_descriptor._internal;

import com.calnolio.app_descriptor.AppComponentDescriptor;
import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * 
 * Decides wether a given structural invariant is fulfilled by the individual components of an app.<br>
 * To make this feasible, every tracker implements this interface to convey relevant information of a {@link AppComponentDescriptor} to the tracker.
 * After all {@link AppComponentDescriptor}s have been {@link #trackComponent(AppComponentDescriptor) tracked},
 * the implementer can check the invariant internally and append any violation to the validation output. 
 */
@EnhancedBySuperJava
public interface ComponentTracker {

	/**
	 * Runs the tracker on the given {@link AppComponentDescriptor}. 
	 * @param component	The component descriptor to be tracked.
	 */
	void trackComponent(AppComponentDescriptor component);

	/**
	 * Stops tracking the {@link AppComponentDescriptor}s given by {@link #trackComponent(AppComponentDescriptor)}. 
	 * Checks the structural invariant internally and if needed, appends a description of the violation to the validation output.
	 */
	void stopTracking();

}
