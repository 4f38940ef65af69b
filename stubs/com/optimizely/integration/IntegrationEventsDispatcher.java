/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): tells the registered listeners of the SDK's start and events. */
package com.optimizely.integration;

import com.optimizely.Core.OptimizelyData;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.Optimizely;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IntegrationEventsDispatcher {
    final Optimizely optimizely;
    public final List<WeakReference<OptimizelyEventListener>> listeners = new ArrayList<>();
    public boolean started;
    public String failureMessage;

    public IntegrationEventsDispatcher(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    public static OptimizelyExperimentData createExperimentData(OptimizelyData data, OptimizelyExperiment experiment) {
        return new OptimizelyExperimentData(experiment.getExperimentId(), experiment.getActiveVariation(),
                experiment.isActive(), experiment.isActive() ? "optimizelyExperimentDataStateRunning"
                : "optimizelyExperimentDataStateDisabled");
    }

    public static OptimizelyExperimentData buildExperimentData(OptimizelyData data, OptimizelyExperiment experiment) {
        return createExperimentData(data, experiment);
    }

    private List<OptimizelyEventListener> current() {
        List<OptimizelyEventListener> current = new ArrayList<>();
        synchronized (listeners) {
            for (WeakReference<OptimizelyEventListener> reference : listeners) {
                OptimizelyEventListener listener = reference == null ? null : reference.get();
                if (listener != null) {
                    current.add(listener);
                }
            }
        }
        return current;
    }

    public void notifyStarted() {
        started = true;
        failureMessage = null;
        for (OptimizelyEventListener listener : current()) {
            listener.onOptimizelyStarted();
        }
    }

    public void notifyStartFailed(String message) {
        failureMessage = message;
        for (OptimizelyEventListener listener : current()) {
            listener.onOptimizelyFailedStart(message);
        }
    }

    public void notifyEditModeStarted() {
        for (OptimizelyEventListener listener : current()) {
            listener.onOptimizelyEditorEnabled();
        }
    }

    public void dispatchEvent(String description, List<OptimizelyExperimentData> experiments) {
        for (OptimizelyEventListener listener : current()) {
            listener.onGoalTriggered(description, experiments);
        }
    }
}
