package com.obsalia;

import android.content.Context;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.utilities.Utilities;

/*package*/ final class Activities$1 implements OnYesNoDialogListener {
        /**
         * The activity that showed the dialog, used to start the upgrade.
         */
        final BaseActivity activity;
        /*package*/ Activities$1(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * The positive choice opens the annual premium upgrade page.
         */
        @Override public void onYes() {
            Activities.openAnnualPremiumUpgrade(activity, Utilities.isPhone((Context) activity));
        }

        /**
         * Dismissing with the negative choice takes no action.
         */
        @Override public void onNo() {
            // nothing
        }
    }
