package com.obsalia.settings.debug;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.Activities;
import com.obsalia.BuildSettings;
import com.obsalia.DebugSettings;
import com.obsalia.FeatureSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.OnDialogActionListener;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.Type;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.videoplayer.VideoplayerSettings;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

/**
 * List of debug options. Choosing an environment stores it, logs the user out, clears cached data
 * and restarts at the start screen.
 */
public class DebugSettingsFragment extends BaseRecyclerListFragment
        implements OnDialogActionListener {

    // Filled by the Dagger members injector.
    DebugSettings debugSettings;

    @InjectView
    BaseRecyclerView list;

    @Optional
    @InjectView
    ProgressBar loadingBar;

    /**
     * Both overloads cast the item to a debug entry. Any other item type throws
     * ClassCastException.
     */
    @Override
    public final void onItemClick(View view, int i, Object obj) {
        DebugSettingsFragment$DebugEntry Entry = (DebugSettingsFragment$DebugEntry) obj;
        handleEntryClick(i, Entry);
    }

    @Override
    public final void onItemClick(View view, int i, ModelBase baseModel) {
        DebugSettingsFragment$DebugEntry entry = (DebugSettingsFragment$DebugEntry) baseModel;
        handleEntryClick(i, entry);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);

        View view = layoutinflater.inflate(R.layout.fragment_debugsettings, viewgroup, false);
        ButterKnife.a(this, view);
        return view;
    }

	@Override
    public final void initAdapter() {
        // Creates and attaches the adapter only once. initViews sets it back to null so the next
        // call builds a fresh one.
        if (adapter == null) {
            adapter = new DebugSettingsFragment$DebugAdapter(this, getActivity());
            list.setAdapter(adapter);
        }
    }

	@Override
	public final void initViews() {
		// Dropping the adapter forces initAdapter to create and attach a new one.
		adapter = null;
	}

	@Override @NonNull
    public final BaseRecyclerView getRecyclerView() {
        return list;
    }

	@Override @NonNull
    public final ProgressBar getProgressBar() {
        // The bar is optional in the layout, so this can be null.
        return loadingBar;
    }

	/**
	 * Rebuilds every entry from the currently stored settings on each call. Nothing is cached, so
	 * calling it again picks up changes.
	 */
	static ArrayList<DebugSettingsFragment$DebugEntry> buildEntries() {
		ArrayList<DebugSettingsFragment$DebugEntry> allEntries = new ArrayList();
        allEntries.add(new DebugSettingsFragment$DebugEntry("Debug Environment").setType(DebugSettingsFragment$DebugAdapter.TYPE_HEADER));
		// titles and hostnames are parallel lists: index i of one pairs with index i of the other.
		// Always add to both together.
		ArrayList titles = new ArrayList();
		ArrayList hostnames = new ArrayList();
		// V2b builds list only the dev hosts. Other builds list production, release and stage.
		if (!BuildSettings.isV2bBuild())
		{
			titles.add("Production");
			hostnames.add("https://api-1.service.example/");
			titles.add("Release");
			hostnames.add("https://api-1.release.service.example/");
			titles.add("Stage");
			hostnames.add("https://api-1.stage.service.example/");
		}
		else
		{
			titles.add("Developer");
			hostnames.add("https://v2b-dev.agency.example/developer/api/");
			titles.add("Dev DE");
			hostnames.add("https://v2b-dev.agency.example/de/api/");
			titles.add("Dev ES");
			hostnames.add("https://v2b-dev.agency.example/es/api/");
			titles.add("Dev FR");
			hostnames.add("https://v2b-dev.agency.example/fr/api/");
			titles.add("Dev MX");
			hostnames.add("https://v2b-dev.agency.example/mx/api/");
		}
		// Custom is always the last environment. Its subtitle is the stored custom host.
		titles.add("Custom");
		hostnames.add(DebugSettings.getInstance().getCustomEnvironment());
		for (int i = 0; i < titles.size(); i++)
		{
			DebugSettingsFragment$DebugEntry entry = new DebugSettingsFragment$DebugEntry((String) titles.get(i));
			entry.subtitle = (String) hostnames.get(i);
			entry.key = "environment";
			// A row is selected only when its host exactly equals the active URL. For example, a
			// host missing its trailing slash leaves no row selected.
			entry.checked = Settings.get().getEnvironment().equals(hostnames.get(i));
			// Every environment row shares this key, so clicks tell them apart by title.
			allEntries.add(entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SELECT));
		}

        DebugSettingsFragment$DebugEntry entry = new DebugSettingsFragment$DebugEntry("Site URL (use correct http/https)");
		entry.subtitle = Settings.get().getSiteUrl();
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_URL);
        entry.key = "site_url";
        allEntries.add(entry);

        allEntries.add(new DebugSettingsFragment$DebugEntry("Video Settings").setType(DebugSettingsFragment$DebugAdapter.TYPE_HEADER));

        entry = new DebugSettingsFragment$DebugEntry("Video Overlay");
        entry.subtitle = "Enable/Disable Video Overlay";
		entry.checked = VideoplayerSettings.getInstance().isDebugOverlayEnabled();
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
        entry.key = "video_overlay";
        allEntries.add(entry);

        entry = new DebugSettingsFragment$DebugEntry("Simulate CDN failure");
		entry.subtitle = "The first CDN will always fail";
		DebugSettings.getInstance();
		entry.checked = DebugSettings.getInstance().preferences.getBoolean("fail_first_cdn", false);
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
        entry.key = "fail_cdn";
        allEntries.add(entry);

        allEntries.add(new DebugSettingsFragment$DebugEntry("Chromecast").setType(DebugSettingsFragment$DebugAdapter.TYPE_HEADER));

        entry = new DebugSettingsFragment$DebugEntry("Chromecast Receiver Test App");
        entry.subtitle = "Use Chromecast Test Receiver App";
		entry.checked = VideoplayerSettings.getInstance().isChromecastDebugApp();
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
        entry.key = "chromecast_debug_app";
        allEntries.add(entry);

		entry = new DebugSettingsFragment$DebugEntry("Enable Chromecast CC");
		entry.subtitle = "Show the CC button for Chromecast";
		entry.checked = VideoplayerSettings.getInstance().isChromecastCcAvailable();
		entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
		entry.key = "chromecast_cc_available";
		allEntries.add(entry);

		entry = new DebugSettingsFragment$DebugEntry("Use local CC files");
		entry.subtitle = "Use test CC files on the server";
		entry.checked = VideoplayerSettings.getInstance().isChromecastCcLocalFiles();
		entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
		entry.key = "chromecast_cc_local_files";
		allEntries.add(entry);

        entry = new DebugSettingsFragment$DebugEntry("Chromecast HLS");
        entry.subtitle = "Enable/Disable HLS Streaming";
		entry.checked = VideoplayerSettings.getInstance().isChromecastHlsEnabled();
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
        entry.key = "chromecast_hls";
        allEntries.add(entry);

		allEntries.add(new DebugSettingsFragment$DebugEntry("Other").setType(DebugSettingsFragment$DebugAdapter.TYPE_HEADER));

		// Uses the URL type only for a row without an icon. Clicking it runs the reset directly
		// and opens no dialog.
		entry = new DebugSettingsFragment$DebugEntry("Reset Feature Call Outs").setType(DebugSettingsFragment$DebugAdapter.TYPE_URL);
		entry.key = "reset_feature_callout";
		allEntries.add(entry);

        entry = new DebugSettingsFragment$DebugEntry("Simulate timeouts");
        entry.subtitle = "Every second request will timeout (on the same page)";
        DebugSettings.getInstance();
        entry.checked = DebugSettings.getInstance().preferences.getBoolean("timeout_requests", false);
        entry.setType(DebugSettingsFragment$DebugAdapter.TYPE_SWITCH);
        entry.key = "timeout_requests";
        allEntries.add(entry);

		return allEntries;
    }

	/**
	 * Dispatches on the type numbers 1 select, 2 switch and 3 URL, which match the adapter
	 * constants. Header rows (0) do nothing.
	 */
	private void handleEntryClick(int pos, DebugSettingsFragment$DebugEntry entry) {
		if (entry.type == 1)
		{
			// Reads the row from items by position, not from the passed entry, so both must refer
			// to the same row.
			if (((DebugSettingsFragment$DebugEntry) items.get(pos)).key.equals("environment"))
			{
				// Custom opens a dialog, and the switch happens only after the dialog confirms.
				if (((DebugSettingsFragment$DebugEntry) items.get(pos)).title.equals("Custom"))
				{
					DebugSettings settings = DebugSettings.getInstance();
					CustomDebugSettingsDialog dialog = CustomDebugSettingsDialog.newInstance(settings.getCustomEnvironment());
					dialog.setActionListener(new DebugSettingsFragment$1(this));
					dialog.show(getActivity().getSupportFragmentManager(), "CustomDebugEnvironmentDialog");
				}
				else
				{
					if (((DebugSettingsFragment$DebugEntry) items.get(pos)).title.equals("Production"))
						Settings.get().setSiteUrl("https://www.service.example/");
					else
						Settings.get().setSiteUrl(((DebugSettingsFragment$DebugEntry) items.get(pos)).subtitle.replace("api-1.", ""));
					// The site URL is stored first because the switch ends by restarting at the
					// start screen.
					switchEnvironment(((DebugSettingsFragment$DebugEntry) items.get(pos)).subtitle);
				}
			}
		}
		else if (entry.type == 2)
		{
			SharedPreferences.Editor editor;
			switch (entry.key)
			{
			// Each case flips the stored value, then reads it back into checked so the row shows
			// what was actually saved.
			case "video_overlay":
				VideoplayerSettings settings = VideoplayerSettings.getInstance();
				boolean hasOverlay = !VideoplayerSettings.getInstance().isDebugOverlayEnabled();
				// commit writes synchronously, so the read-back below already sees the new value.
				editor = settings.videoPrefs.edit();
				editor.putBoolean("video_debug_overlay", hasOverlay);
				editor.commit();
				entry.checked = VideoplayerSettings.getInstance().isDebugOverlayEnabled();
				adapter.notifyDataSetChanged();
				break;
			case "chromecast_debug_app":
				VideoplayerSettings.getInstance().setChromecastDebugApp(!VideoplayerSettings.getInstance().isChromecastDebugApp());
				entry.checked = VideoplayerSettings.getInstance().isChromecastDebugApp();
				// This setting only takes effect after the app restarts.
				Toast.makeText(getActivity(), "Please kill and restart the app for these changes to take effect", Toast.LENGTH_LONG).show();
				adapter.notifyDataSetChanged();
				break;
			case "chromecast_cc_available":
				VideoplayerSettings.getInstance().setChromecastCcAvailable(!VideoplayerSettings.getInstance().isChromecastCcAvailable());
				entry.checked = VideoplayerSettings.getInstance().isChromecastCcAvailable();
				adapter.notifyDataSetChanged();
				break;
			case "chromecast_cc_local_files":
				VideoplayerSettings.getInstance().setChromecastCcLocalFiles(!VideoplayerSettings.getInstance().isChromecastCcLocalFiles());
				entry.checked = VideoplayerSettings.getInstance().isChromecastCcLocalFiles();
				adapter.notifyDataSetChanged();
				break;
			case "chromecast_hls":
				settings = VideoplayerSettings.getInstance();
				hasOverlay = !VideoplayerSettings.getInstance().isChromecastHlsEnabled();
				editor = settings.appPrefs.edit();
				editor.putBoolean("use_chromecast_hls", hasOverlay);
				editor.commit();
				entry.checked = VideoplayerSettings.getInstance().isChromecastHlsEnabled();
				adapter.notifyDataSetChanged();
				break;
			case "timeout_requests":
				DebugSettings debugSettings = DebugSettings.getInstance();
				DebugSettings.getInstance();
				editor = debugSettings.preferences.edit();
				editor.putBoolean("timeout_requests", !debugSettings.preferences.getBoolean("timeout_requests", false));
				editor.commit();
				DebugSettings.getInstance();
				entry.checked = debugSettings.preferences.getBoolean("timeout_requests", false);
				adapter.notifyDataSetChanged();
				break;
			case "fail_cdn":
				debugSettings = DebugSettings.getInstance();
				DebugSettings.getInstance();
				editor = debugSettings.preferences.edit();
				editor.putBoolean("fail_first_cdn", !debugSettings.preferences.getBoolean("fail_first_cdn", false));
				editor.commit();
				DebugSettings.getInstance();
				entry.checked = debugSettings.preferences.getBoolean("fail_first_cdn", false);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		else if (entry.type == 3)
		{
			// Editing the site URL only stores the new URL. No environment switch or logout
			// follows.
			if (entry.key.equals("site_url"))
			{
				CustomDebugSettingsDialog dialog = CustomDebugSettingsDialog.newInstance(Settings.get().getSiteUrl());
				dialog.setActionListener(new DebugSettingsFragment$2(this));
				dialog.show(getActivity().getSupportFragmentManager(), "CustomDebugUrlDialog");
			}
			else if (entry.key.equals("reset_feature_callout"))
				FeatureSettings.getInstance().resetFeatures();
		}
	}

	/**
	 * Stores the new environment, logs out, then clears cached data in the background and restarts
	 * at the start screen.
	 */
	@DebugLog
    void switchEnvironment(@NonNull String url) {
        ((BaseActivity) getActivity()).showLoadingDialog();

        // set global state of environment to new string
        SharedPreferences.Editor editor = Settings.get().settingsPreferences.edit();
        // commit rather than apply, so the URL is written before logout and the restart begin.
        editor.putString("environment", url);
        editor.commit();

        // log the user out
        Activities.logout();

		// clear all data that might have changed environments, then restart at the start screen
        new DebugSettingsFragment$3(this).execute(new Void[0]);
    }

	/**
	 * Treats the result as the environment URL and switches at once, without the normalising the
	 * custom dialog's listener applies.
	 */
	@Override
	public final void onActionResult(Type type, Object result) {
		switchEnvironment((String) result);
	}

	public final void onActionFailed() {
	}

	public final void onDismissed(Type type) {
		
	}

	@Override
	public final void onAction(Type type) {
		onActionFailed();
	}

	@Override
	public final void onActionError(String message) {
		onActionFailed();
	}

	/**
	 * Rebuilds the entries from current settings, replaces items and shows the list.
	 */
	@Override
	public final void loadData() {
		ArrayList<DebugSettingsFragment$DebugEntry> entries = buildEntries();
		// The adapter must exist before setItems below.
		initAdapter();
		items = entries;
		getAdapter().setItems(items);
		getAdapter().notifyDataSetChanged();
		showContent();
	}

	public String getDisplayKey() {
		return "";
	}

	public final boolean shouldTrack() {
		return false;
	}
}
