package com.obsalia;

import android.app.Activity;
import android.content.Context;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.utilities.Utilities;

/*package*/ final class Activities$2 implements OnYesNoDialogListener {
    /**
     * The activity that showed the dialog, used for both choices.
     */
    final BaseActivity activity;
    /*package*/ Activities$2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onYes() {
        // The positive choice sends the user to the login screen.
        Activities.startLogin((Activity) activity);
    }

    @Override public void onNo() {
        // The negative choice opens the upgrade page instead of just closing.
        Activities.openUpgradePage(activity, Utilities.isPhone((Context) activity));
    }
};
