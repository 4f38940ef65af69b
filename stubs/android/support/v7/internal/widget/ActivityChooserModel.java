/* Stand-in for android.support.v7.internal.widget.ActivityChooserModel (an internal class of old
 * appcompat releases, gone from the served 28.0.0), under that class's names: one model per share
 * history file, holding the listener that is asked before an activity is chosen. The listener's
 * onChooseActivity takes only the intent, as the app's listeners do (the library's also takes the
 * model). */
package android.support.v7.internal.widget;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ActivityChooserModel {

    /** Asked before the chosen activity is started; true means it was handled. */
    public interface OnChooseActivityListener {
        boolean onChooseActivity(Intent intent);
    }

    private static final Map<String, ActivityChooserModel> MODELS = new HashMap<>();

    private final String historyFileName;
    private OnChooseActivityListener listener;

    private ActivityChooserModel(String historyFileName) {
        this.historyFileName = historyFileName;
    }

    /** The model of the history file, made on first use. */
    public static ActivityChooserModel get(Context context, String historyFileName) {
        synchronized (MODELS) {
            ActivityChooserModel model = MODELS.get(historyFileName);
            if (model == null) {
                model = new ActivityChooserModel(historyFileName);
                MODELS.put(historyFileName, model);
            }
            return model;
        }
    }

    /** Sets the listener asked before an activity is chosen. */
    public void setOnChooseActivityListener(OnChooseActivityListener listener) {
        synchronized (MODELS) {
            this.listener = listener;
        }
    }
}
