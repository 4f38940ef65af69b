/*
 * Builds the settings screen from XML and wires its preferences: the version and policy links,
 * player toggles, search-history clearing, and an offline section. The offline section appears
 * only for users with course access, or for logged-out users who still have saved videos, and it
 * offers a download-location choice when several external storages exist. Offline state is
 * gathered by the HasDownloadedCourses task and applied in refreshOfflineInfo, which also hooks
 * the delete-all button to a confirmation dialog that runs DeleteAllVideos. The location and
 * confirmation dialogs live in the support fragment manager under fixed tags, so their listeners
 * are found by tag and reattached after recreation, and detached in onDestroy.
 */
package com.obsalia.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.litrackinglib.pages.IDisplayKeyProvider;
import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.AppConfig;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.infra.event.Bus;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;
import com.obsalia.storage.StorageHelper;
import com.obsalia.videoplayer.VideoplayerSettings;

import timber.log.Timber;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class SettingsFragment extends PreferenceFragment implements IDisplayKeyProvider {
    // Filled by the Dagger members injector.
    Bus bus;
    CourseDB courseDB;
    AnalyticsTracker analytics;
    Library library;
    Session session;
    VideoplayerSettings videoplayerSettings;
    Settings settings;
    DownloadDB downloadDB;
    /**
     * Kept between clicks so the same dialog instance is reused; it may instead be restored from
     * the fragment manager in onActivityCreated.
     */
    ChooseDownloadLocationDialog downloadLocationDialog;
    /**
     * Looked up in onActivityCreated before updateHlsPreference, which removes it only when it is
     * non-null.
     */
    private TwoStatePreference hlsPreference;
    /**
     * Confirmation handler for the delete-all dialog: onYes starts DeleteAllVideos and shows a
     * progress dialog while it runs, and onNo does nothing.
     */
    final OnYesNoDialogListener deleteVideosListener = new OnYesNoDialogListener() {
        @Override
        public final void onYes() {
            AnalyticsTracker.getInstance().trackEvent("settings", "offline", "delete all videos");
            DeleteAllVideos deleteAllVideos = new DeleteAllVideos();
            deleteAllVideos.setListener(new OnTaskChangeListener() {
                @Override
                public final void onTaskStart() {
                    // Stored in a field so onTaskComplete can dismiss this same dialog.
                    SettingsFragment.this.progressDialog = ProgressDialog.show(SettingsFragment.this.getActivity(), "Please wait", "Deleting videos");
                }

                @Override
                public final void onTaskComplete(Object obj) {
                    SettingsFragment.this.progressDialog.dismiss();
                    Toast.makeText(SettingsFragment.this.getActivity(), R.string.all_video_deleted, Toast.LENGTH_LONG).show();
                    // Recomputes used space and hasDownloads, and registers the delete button
                    // again with the fresh info.
                    SettingsFragment.this.refreshOfflineInfo();
                }
            });
            deleteAllVideos.execute(new Void[0]);
        }

        @Override
        public final void onNo() {
        }
    };
    /**
     * Runs when the location dialog closes and shows the newly saved location as the use_sd_card
     * summary.
     */
    final ChooseDownloadLocationDialog.OnDialogClosedListener dialogClosedListener = new ChooseDownloadLocationDialog.OnDialogClosedListener() {
        @Override
        public final void onDialogClosed() {
            String storageLocationSummary = SettingsFragment.this.getStorageLocationSummary();
            Preference storagePreference = SettingsFragment.this.findPreference("use_sd_card");
            // use_sd_card is absent when the offline section was not added or the location choice
            // was removed.
            if (storagePreference != null) {
                storagePreference.setSummary(storageLocationSummary);
            }
        }
    };
    ProgressDialog progressDialog;
    /**
     * Returns false, so clicks on the version and used-space rows are not reported as handled.
     */
    final Preference.OnPreferenceClickListener usedSpaceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Only below API 21, the list found by that id gets the selector drawable; a missing list
        // is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setSelector(android.R.drawable.list_selector_background);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // After recreation this fragment instance is new, but the dialog may have been restored by
        // the fragment manager, so the dialog is reconnected to this instance's listener.
        this.downloadLocationDialog = (ChooseDownloadLocationDialog) getSupportFragmentManager().findFragmentByTag("choose_storage_location");
        if (this.downloadLocationDialog != null) {
            this.downloadLocationDialog.dialogClosedListener = this.dialogClosedListener;
        }
        // With readAgain false, the defaults from settings_screen are applied only if they have
        // not been applied before.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.settings, false);
        int versionCode = App.getInstance().getVersionCode();
        String versionName = App.getInstance().getVersionName();
        Preference versionPreference = findPreference("settings_about_version");
        // For versionName 2.1 and versionCode 45 the summary reads v2.1-45.
        versionPreference.setSummary("v" + versionName + "-" + Integer.toString(versionCode));
        versionPreference.setOnPreferenceClickListener(this.usedSpaceClickListener);
        findPreference("settings_about_truste").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                AnalyticsTracker.getInstance().trackEvent("settings", "privacy policy", "settings");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.privacyPolicyUrl));
                SettingsFragment.this.getActivity().startActivity(intent);
                return true;
            }
        });
        findPreference("settings_about_policy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.websiteUsePolicyUrl));
                SettingsFragment.this.getActivity().startActivity(intent);
                return true;
            }
        });
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // The offline section is added for users who can access the current course, or for
        // logged-out users who still have offline videos.
        if (Persona.canAccessCurrentCourse() || (!Session.get().isLoggedIn() && CourseDB.getInstance().hasOfflineVideos())) {
            addPreferencesFromResource(R.xml.offline_category);
            ((TwoStatePreference) findPreference("use_mobile_network")).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object newValue) {
                    AnalyticsTracker.getInstance().trackEvent("settings", "offline", newValue.toString().equals("true") ? "cell network toggle on" : "cell network toggle off");
                    return true;
                }
            });
            Preference sdCardPreference = findPreference("use_sd_card");
            boolean canChooseLocation = false;
            // The location choice is offered only to users with course access, and only when more
            // than one external storage exists; the getInstance result is discarded.
            if (Persona.canAccessCurrentCourse()) {
                VideoplayerSettings.getInstance();
                canChooseLocation = StorageHelper.hasMultipleExternalStorage();
            }
            // Without a choice, the use_sd_card row is removed from offline_category.
            if (!canChooseLocation) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("offline_category");
                if (preferenceCategory != null) {
                    preferenceCategory.removePreference(sdCardPreference);
                }
            } else {
                sdCardPreference.setSummary(getStorageLocationSummary());
                sdCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(@NonNull Preference preference) {
                        // Creates the dialog lazily and shows it only if no fragment with the tag
                        // is attached, so a second tap does not add another dialog.
                        if (SettingsFragment.this.downloadLocationDialog == null) {
                            SettingsFragment.this.downloadLocationDialog = ChooseDownloadLocationDialog.newInstance();
                        }
                        FragmentManager supportFragmentManager = SettingsFragment.this.getSupportFragmentManager();
                        if (supportFragmentManager.findFragmentByTag("choose_storage_location") == null) {
                            SettingsFragment.this.downloadLocationDialog.show(supportFragmentManager, "choose_storage_location");
                            SettingsFragment.this.downloadLocationDialog.dialogClosedListener = SettingsFragment.this.dialogClosedListener;
                        }
                        return true;
                    }
                });
            }
            // Runs only inside the offline branch, since refreshOfflineInfo expects
            // offline_category and used_space to exist.
            refreshOfflineInfo();
        }
        TwoStatePreference twoStatePreference = (TwoStatePreference) findPreference("disable_exo_player");
        // The ExoPlayer toggle is removed on unsupported devices; otherwise its change listener is
        // attached.
        if (!VideoplayerSettings.getInstance().isDeviceSupported()) {
            if (twoStatePreference != null) {
                preferenceScreen.removePreference(twoStatePreference);
            }
        } else {
            twoStatePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object newValue) {
                    // A newValue of "false" makes exoPlayerEnabled true, which is passed to
                    // updateHlsPreference and tracked as "on"; any other value is tracked as
                    // "off".
                    boolean exoPlayerEnabled = newValue.toString().equals("false");
                    SettingsFragment.this.updateHlsPreference(exoPlayerEnabled);
                    AnalyticsTracker.getInstance().trackEvent("settings", "exoplayer", exoPlayerEnabled ? "on" : "off");
                    return true;
                }
            });
        }
        this.hlsPreference = (TwoStatePreference) findPreference("disable_hls");
        // Runs on every creation after hlsPreference is looked up, so the HLS row is handled even
        // if the ExoPlayer toggle is never changed.
        updateHlsPreference(VideoplayerSettings.getInstance().isExoPlayerEnabled());
        findPreference("settings_clear_search_history").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                // Clears the recent search suggestions held under the
                // com.obsalia.search.SuggestionProvider authority; returning false leaves the click
                // reported as unhandled.
                new SearchRecentSuggestions(SettingsFragment.this.getActivity(), "com.obsalia.search.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();
                Toast.makeText(SettingsFragment.this.getActivity(), SettingsFragment.this.getActivity().getString(R.string.settings_suggestions_cleaned), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        AnalyticsTracker.getInstance().trackView("/settings/");
    }

    @Override
    public void onDestroy() {
        // Detaches the listener, so a dialog that outlives this fragment does not call back into
        // it.
        if (this.downloadLocationDialog != null) {
            this.downloadLocationDialog.dialogClosedListener = null;
        }
        App.getInstance().watchObject(this);
        super.onDestroy();
    }

    final FragmentManager getSupportFragmentManager() {
        // Assumes the hosting activity is an AppCompatActivity; the dialogs use its support
        // fragment manager, not the platform one this PreferenceFragment belongs to.
        return ((AppCompatActivity) getActivity()).getSupportFragmentManager();
    }

    @NonNull
    final String getStorageLocationSummary() {
        // Returns only the SD card or local storage label, without the free space that the dialog
        // shows; any location that isSecondaryStorage does not accept counts as local.
        String downloadStorageLocation = Settings.get().getDownloadStorageLocation();
        return StorageHelper.isSecondaryStorage(downloadStorageLocation) ? getString(R.string.use_sd_card_location) : getString(R.string.use_local_storage_location);
    }

    final void refreshOfflineInfo() {
        // Each call starts a new task and registers a new click listener, so the delete button
        // always acts on the latest info.
        HasDownloadedCourses task = new HasDownloadedCourses(this);
        task.setListener(new OnTaskChangeListener() {
            @Override
            public final void onTaskStart() {
            }

            @Override
            public final void onTaskComplete(@NonNull Object obj) {
                final OfflineInfo info = (OfflineInfo) obj;
                PreferenceCategory preferenceCategory = (PreferenceCategory) SettingsFragment.this.getPreferenceScreen().findPreference("offline_category");
                Preference usedSpacePreference = preferenceCategory.findPreference("used_space");
                // The used space comes from sizeBytes, which stays 0 when the size could not be
                // read.
                usedSpacePreference.setSummary(Formatter.formatFileSize(SettingsFragment.this.getActivity(), info.sizeBytes));
                usedSpacePreference.setOnPreferenceClickListener(SettingsFragment.this.usedSpaceClickListener);
                // Without course access, the whole offline category is removed when nothing is
                // downloaded; with access, the delete button is wired instead.
                if (!Persona.canAccessCurrentCourse()) {
                    if (!info.hasDownloads) {
                        SettingsFragment.this.getPreferenceScreen().removePreference(preferenceCategory);
                    }
                } else {
                    preferenceCategory.findPreference("delete_videos_button").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            FragmentManager supportFragmentManager = SettingsFragment.this.getSupportFragmentManager();
                            // Branches on the hasDownloads value captured at the last refresh.
                            // With downloads, a YesNoDialog is shown unless one with the tag
                            // already exists; without downloads, an error dialog with the
                            // empty-downloads hint is shown unless a message_dialog fragment is
                            // present.
                            if (info.hasDownloads) {
                                if (supportFragmentManager.findFragmentByTag("download_all_dialog") == null) {
                                    YesNoDialog newInstance = YesNoDialog.newInstance(SettingsFragment.this.getActivity().getString(R.string.delete_all_dialog_title), SettingsFragment.this.getActivity().getString(R.string.delete_all_dialog_text));
                                    newInstance.setListener(SettingsFragment.this.deleteVideosListener);
                                    newInstance.disableDismissOnOffline();
                                    newInstance.show(supportFragmentManager, "download_all_dialog");
                                }
                            } else if (supportFragmentManager.findFragmentByTag("message_dialog") == null) {
                                ((BaseActivity) SettingsFragment.this.getActivity()).showErrorDialog(null, SettingsFragment.this.getString(R.string.downloads_empty_hint));
                            }
                            return true;
                        }
                    });
                }
            }
        });
        task.execute(new Void[0]);
    }

    final void updateHlsPreference(boolean exoPlayerEnabled) {
        // The flag is only logged: whenever both player_category and hlsPreference are found, the
        // HLS row is removed whatever the flag's value.
        Timber.d("handle hls preference, exoplayer enabled: %s", exoPlayerEnabled);
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("player_category");
        if (preferenceCategory != null && this.hlsPreference != null) {
            preferenceCategory.removePreference(this.hlsPreference);
        }
    }

    @Override
    public Tracker getTracker() {
        return LinkedInTracker.getInstance().tracker;
    }

    @Override
    public String getDisplayKey() {
        // Page key that the tracking library uses for this screen.
        return "settings";
    }

    /*
     * Task that gathers the offline state for SettingsFragment: whether any downloads are in progress
     * or finished, and a size for the external downloads directory. Both are packed into an
     * OfflineInfo that is returned as the task result.
     */
    static class HasDownloadedCourses extends CustomTask {
        final SettingsFragment fragment;

        HasDownloadedCourses(SettingsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return collectInfo();
        }

        private OfflineInfo collectInfo() {
            OfflineInfo info = new OfflineInfo(this.fragment);
            boolean hasDownloadsInProgress = DownloadDB.getInstance().countVideosInProgress() > 0;
            boolean hasOfflineVideos = CourseDB.getInstance().getOfflineVideoCount() > 0;
            // True if either count is positive; for example, with 0 videos in progress and 3 offline
            // videos, hasDownloads is true.
            info.hasDownloads = hasDownloadsInProgress || hasOfflineVideos;
            try {
                // Stores the long that FileUtils.c returns for the external directory; any exception
                // is printed and leaves sizeBytes at 0, while hasDownloads is still returned.
                info.sizeBytes = FileUtils.sizeOfDirectory(new File(StorageHelper.getExternalDirPath(this.fragment.getActivity())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }
    }

    /*
     * Result holder passed from HasDownloadedCourses to refreshOfflineInfo; its fields stay false and
     * 0 until collectInfo fills them.
     */
    static class OfflineInfo {
        boolean hasDownloads;
        long sizeBytes;
        final SettingsFragment fragment;

        OfflineInfo(SettingsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /*
     * Change listener for an HLS toggle; it tracks an "HLS" settings event and always accepts the new
     * value.
     */
    static class HlsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object obj) {
            // A new value of "false" is tracked as "on", and any other value as "off".
            boolean equals = obj.toString().equals("false");
            AnalyticsTracker.getInstance().trackEvent("settings", "HLS", equals ? "on" : "off");
            return true;
        }
    }
}
