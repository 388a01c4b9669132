package com.calnolio.app_descriptor;

import com.calnolio.app_descriptor._internal.ComponentTracker;
import com.calnolio.app_descriptor._internal.RequiredTagComponentTracker;
import com.calnolio.app_descriptor._internal.SingletonComponentTracker;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

/**
 * Each constant lists the trackers that check its component configuration. The trackers write any
 * violations into a shared builder.
 */
@EnhancedBySuperJava
public enum AppIntegrationType implements BeamableEnum {

    /**
     * Component configuration:
     *  - {@link ComponentType#CLIENT} component must be defined (and can only occur once).
     */
    WORKSPACE {
        @Override
        IList<ComponentTracker> trackers(final StringBuilder output) {
            return IList.of(
                    new SingletonComponentTracker(output, ComponentType.CLIENT, null, true));
        }
    },

    /**
     * Component configuration:
     *  - {@link ComponentType#CLIENT} component must be defined with {@code CONFIG} and {@code EXECUTION} tag.
     *  - {@link ComponentType#WORKER} component must be defined with the {@code EXECUTION} tag (and can only occur once).
     */
    CONSOLIDATION_ASSISTANT {
        @Override
        IList<ComponentTracker> trackers(final StringBuilder output) {
            return IList.of(
                    new RequiredTagComponentTracker(output, ComponentType.CLIENT, IList.of(AppTags.CONFIGURATION_TAG, AppTags.EXECUTION_TAG)),
                    new SingletonComponentTracker(output, ComponentType.CLIENT, AppTags.CONFIGURATION_TAG, true),
                    new SingletonComponentTracker(output, ComponentType.CLIENT, AppTags.EXECUTION_TAG, false),
                    new SingletonComponentTracker(output, ComponentType.WORKER, AppTags.EXECUTION_TAG, true));
        }
    },

    /**
     * Component configuration:
     *  - {@link ComponentType#CLIENT} component must be defined (and can only occur once).
     */
    NODE {
        @Override
        IList<ComponentTracker> trackers(final StringBuilder output) {
            return IList.of(
                    new SingletonComponentTracker(output, ComponentType.CLIENT, null, true));
        }
    };

    /**
     * Every tracker returned must write its problems into output, because validate reads only output.
     */
    abstract IList<ComponentTracker> trackers(final StringBuilder output);

    public String validate(final AppDescriptor appDescriptor) {
        StringBuilder output = new StringBuilder();
        // Each tracker sees every component before stopTracking is called. The trackers run one
        // after another, so all their messages collect in output.
        for (ComponentTracker tracker : trackers(output)) {
            appDescriptor.getComponentDescriptors().forEach(tracker::trackComponent);
            tracker.stopTracking();
        }
        // An empty builder means no tracker reported a problem. Null is the success value the
        // AppDescriptor checks expect.
        return output.length() == 0 ? null : output.toString();
    }

    public final static BeamInfo<AppIntegrationType> BEAM_INFO = BeamInfo.ofEnum(
            AppIntegrationType.class, 779, 6088);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
