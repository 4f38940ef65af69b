package com.obsalia.settings.debug;

import android.os.AsyncTask;

import com.obsalia.Activities;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.storage.Database;

/**
 * Clears cached data and categories off the main thread, then restarts at the start screen.
 */
class DebugSettingsFragment$3 extends AsyncTask<Void, Void, Void> {

    final DebugSettingsFragment fragment;

    DebugSettingsFragment$3(DebugSettingsFragment DebugSettingsFragment)
    {
        fragment = DebugSettingsFragment;
    }

    protected Void doInBackground(Void[] params)
    {
        Database.getInstance().clearCache();
        CategoriesDB.getInstance();
        CategoriesDB.clearCategories();

        return null;
    }

    protected void onPostExecute(Void void1)
    {
        // onPostExecute runs on the main thread, after both clears have finished.
        Activities.startActivityWithFinish(fragment.getActivity(), StartScreenActivity.class, true);
    }
}
