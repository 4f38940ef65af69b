/*
 * Shows a single-choice list of the device's external file directories, each labelled as local
 * storage or SD card with its free space, and saves the tapped directory's absolute path to the
 * shared preferences under "download_storage_location". The choice is saved as soon as an item is
 * tapped, and the close button only dismisses. onDismiss then tells the optional
 * dialogClosedListener, so the owner can refresh its summary; SettingsFragment attaches that
 * listener after show and clears it in its own onDestroy.
 */
package com.obsalia.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.dialogs.BaseDialog;
import com.obsalia.storage.StorageHelper;

import java.io.File;

public class ChooseDownloadLocationDialog extends BaseDialog {
    /**
     * Package-private so SettingsFragment can attach and detach it; it may be null, which
     * onDismiss tolerates.
     */
    OnDialogClosedListener dialogClosedListener;
    private CharSequence[] storageLabels;

    public static ChooseDownloadLocationDialog newInstance() {
        return new ChooseDownloadLocationDialog();
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        final File[] files = StorageHelper.getExternalFiles();
        // The labels are rebuilt on every onCreateDialog and share indexes with files, so the
        // which value of a click picks both the shown label and the saved path.
        this.storageLabels = new CharSequence[files.length];
        // Stays 0 when no directory matches the stored location, so the first entry is
        // preselected; with files [internal, sd] and the stored path equal to sd's path, the loop
        // sets it to 1.
        int checkedItem = 0;
        for (int i = 0; i < files.length; i++) {
            String availableSpace = StorageHelper.getAvailableSpace(files[i]);
            // Only index 0 gets the local storage text; every later directory is labelled as SD
            // card.
            String label = i == 0 ? getString(R.string.use_local_storage_location) : getString(R.string.use_sd_card_location);
            this.storageLabels[i] = label + " " + availableSpace;
            if (files[i].getAbsolutePath().equals(Settings.get().getDownloadStorageLocation())) {
                checkedItem = i;
            }
        }
        AlertDialog.Builder builder = createAlertBuilder();
        builder.setMessage(R.string.use_sd_card_summary);
        DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Settings settings = Settings.get();
                String absolutePath = files[which].getAbsolutePath();
                SharedPreferences.Editor editor = settings.defaultPreferences.edit();
                editor.putString("download_storage_location", absolutePath);
                // commit writes the value before returning, so a read of the download location
                // right after the tap already sees the new path.
                editor.commit();
                AnalyticsTracker.getInstance().trackEvent("settings", "download directory changed", which == 0 ? "local" : "external");
            }
        };
        // The labels, the item listener and checkedItem all go onto setSingleChoiceItems, so the
        // preselected row and the saved path use the same index.
        builder.setSingleChoiceItems(this.storageLabels, checkedItem, itemClickListener);
        // The close button's listener does nothing, because the item listener has already saved
        // the choice.
        builder.setPositiveButton(R.string.close_btn_caption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Notified before super.onDismiss; skipped when no listener is attached or the owner has
        // cleared it.
        if (this.dialogClosedListener != null) {
            this.dialogClosedListener.onDialogClosed();
        }
        super.onDismiss(dialogInterface);
    }

    public String getDisplayKey() {
        return null;
    }

    /*
     * Callback that ChooseDownloadLocationDialog invokes from onDismiss each time the dialog is
     * dismissed.
     */
    public interface OnDialogClosedListener {
        void onDialogClosed();
    }
}
