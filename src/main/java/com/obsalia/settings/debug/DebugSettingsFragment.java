/*
 * Shows a list of developer options and turns each tap into a change to stored settings. loadData
 * builds fresh DebugEntry rows from current settings with buildEntries and gives them to a
 * DebugAdapter, where each row's type picks its layout and icon. handleEntryClick branches on the
 * tapped row's type: it picks an environment, flips a stored boolean and redraws, or opens a URL
 * dialog whose listener saves the result. An environment change goes through switchEnvironment,
 * which stores the URL, logs out, clears cached data off the main thread and then restarts at the
 * start screen.
 */
package com.obsalia.settings.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.storage.Database;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.videoplayer.VideoplayerSettings;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

/**
 * The fragment is itself a dialog listener, and onActionResult takes any result as an environment
 * URL.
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
     * Both overloads cast the item to DebugEntry and route it to handleEntryClick, so the list
     * must hold only DebugEntry items or the cast throws.
     */
    @Override
    public final void onItemClick(View view, int i, Object obj) {
        DebugEntry Entry = (DebugEntry) obj;
        handleEntryClick(i, Entry);
    }

    @Override
    public final void onItemClick(View view, int i, ModelBase baseModel) {
        DebugEntry entry = (DebugEntry) baseModel;
        handleEntryClick(i, entry);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle) {
        // The view returned by the superclass is not used; this fragment's own layout is inflated
        // and bound, so list and loadingBar point into it.
        super.onCreateView(layoutinflater, viewgroup, bundle);

        View view = layoutinflater.inflate(R.layout.fragment_debugsettings, viewgroup, false);
        ButterKnife.inject(this, view);
        return view;
    }

	@Override
    public final void initAdapter() {
        // The adapter is created and attached only once; later calls reuse it until initViews sets
        // it back to null, and then the next call builds and attaches a new one.
        if (adapter == null) {
            adapter = new DebugAdapter(this, getActivity());
            list.setAdapter(adapter);
        }
    }

	@Override
	public final void initViews() {
		adapter = null;
	}

	@Override @NonNull
    public final BaseRecyclerView getRecyclerView() {
        return list;
    }

	@Override @NonNull
    public final ProgressBar getProgressBar() {
        return loadingBar;
    }

	/**
	 * Reads every value from the settings singletons at call time, so each call returns a fresh
	 * snapshot. The sections are environment, site URL, video, cast and other. The build flavour
	 * picks the fixed environment rows: three rows on non-V2b builds and five on V2b builds. A
	 * "Custom" row always comes last and shows the stored custom environment.
	 */
	static ArrayList<DebugEntry> buildEntries() {
		ArrayList<DebugEntry> allEntries = new ArrayList();
        allEntries.add(new DebugEntry("Debug Environment").setType(DebugAdapter.TYPE_HEADER));
		// titles and hostnames are parallel lists, where index i of one belongs to index i of the
		// other, so every add must come in a pair. On a non-V2b build indices 0 to 2 are the fixed
		// hosts and 3 is Custom, which gives four select rows.
		ArrayList titles = new ArrayList();
		ArrayList hostnames = new ArrayList();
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
		titles.add("Custom");
		hostnames.add(DebugSettings.getInstance().getCustomEnvironment());
		for (int i = 0; i < titles.size(); i++)
		{
			DebugEntry entry = new DebugEntry((String) titles.get(i));
			entry.subtitle = (String) hostnames.get(i);
			entry.key = "environment";
			// The match is an exact string comparison, so a stored environment that differs only
			// by a trailing slash checks no row, and a custom value equal to a fixed host checks
			// both rows.
			entry.checked = Settings.get().getEnvironment().equals(hostnames.get(i));
			allEntries.add(entry.setType(DebugAdapter.TYPE_SELECT));
		}

        DebugEntry entry = new DebugEntry("Site URL (use correct http/https)");
		entry.subtitle = Settings.get().getSiteUrl();
        // TYPE_URL makes a tap open the URL dialog instead of toggling the row.
        entry.setType(DebugAdapter.TYPE_URL);
        entry.key = "site_url";
        allEntries.add(entry);

        allEntries.add(new DebugEntry("Video Settings").setType(DebugAdapter.TYPE_HEADER));

        entry = new DebugEntry("Video Overlay");
        entry.subtitle = "Enable/Disable Video Overlay";
		entry.checked = VideoplayerSettings.getInstance().isDebugOverlayEnabled();
        entry.setType(DebugAdapter.TYPE_SWITCH);
        entry.key = "video_overlay";
        allEntries.add(entry);

        entry = new DebugEntry("Simulate CDN failure");
		entry.subtitle = "The first CDN will always fail";
		DebugSettings.getInstance();
		// Reads the same "fail_first_cdn" preference, default false, that the "fail_cdn" click
		// case flips.
		entry.checked = DebugSettings.getInstance().preferences.getBoolean("fail_first_cdn", false);
        entry.setType(DebugAdapter.TYPE_SWITCH);
        entry.key = "fail_cdn";
        allEntries.add(entry);

        allEntries.add(new DebugEntry("Chromecast").setType(DebugAdapter.TYPE_HEADER));

        entry = new DebugEntry("Chromecast Receiver Test App");
        entry.subtitle = "Use Chromecast Test Receiver App";
		entry.checked = VideoplayerSettings.getInstance().isChromecastDebugApp();
        entry.setType(DebugAdapter.TYPE_SWITCH);
        entry.key = "chromecast_debug_app";
        allEntries.add(entry);

		entry = new DebugEntry("Enable Chromecast CC");
		entry.subtitle = "Show the CC button for Chromecast";
		entry.checked = VideoplayerSettings.getInstance().isChromecastCcAvailable();
		entry.setType(DebugAdapter.TYPE_SWITCH);
		entry.key = "chromecast_cc_available";
		allEntries.add(entry);

		entry = new DebugEntry("Use local CC files");
		entry.subtitle = "Use test CC files on the server";
		entry.checked = VideoplayerSettings.getInstance().isChromecastCcLocalFiles();
		entry.setType(DebugAdapter.TYPE_SWITCH);
		entry.key = "chromecast_cc_local_files";
		allEntries.add(entry);

        entry = new DebugEntry("Chromecast HLS");
        entry.subtitle = "Enable/Disable HLS Streaming";
		entry.checked = VideoplayerSettings.getInstance().isChromecastHlsEnabled();
        entry.setType(DebugAdapter.TYPE_SWITCH);
        entry.key = "chromecast_hls";
        allEntries.add(entry);

		allEntries.add(new DebugEntry("Other").setType(DebugAdapter.TYPE_HEADER));

		// This row has no subtitle, so binding hides both the subtitle and the image, and a tap
		// resets the feature call outs instead of opening a dialog.
		entry = new DebugEntry("Reset Feature Call Outs").setType(DebugAdapter.TYPE_URL);
		entry.key = "reset_feature_callout";
		allEntries.add(entry);

        entry = new DebugEntry("Simulate timeouts");
        entry.subtitle = "Every second request will timeout (on the same page)";
        DebugSettings.getInstance();
        // Uses the same preference key and default that the "timeout_requests" click case flips.
        entry.checked = DebugSettings.getInstance().preferences.getBoolean("timeout_requests", false);
        entry.setType(DebugAdapter.TYPE_SWITCH);
        entry.key = "timeout_requests";
        allEntries.add(entry);

		return allEntries;
    }

	/**
	 * Branches on the literal values of the DebugAdapter constants: 1 select, 2 switch, 3 URL.
	 * Header rows (0) do nothing. The environment branch reads key, title and subtitle from items
	 * at pos, so pos has to index the same row as entry.
	 */
	private void handleEntryClick(int pos, DebugEntry entry) {
		if (entry.type == 1)
		{
			if (((DebugEntry) items.get(pos)).key.equals("environment"))
			{
				// The Custom row only opens the dialog, pre-filled with the stored custom
				// environment; the switch happens later in CustomEnvironmentListener.
				if (((DebugEntry) items.get(pos)).title.equals("Custom"))
				{
					DebugSettings settings = DebugSettings.getInstance();
					CustomDebugSettingsDialog dialog = CustomDebugSettingsDialog.newInstance(settings.getCustomEnvironment());
					dialog.setActionListener(new CustomEnvironmentListener(this));
					dialog.show(getActivity().getSupportFragmentManager(), "CustomDebugEnvironmentDialog");
				}
				else
				{
					// Production gets a fixed site URL. Every other row removes each "api-1." from
					// its API URL, so the Stage host loses that prefix, while the V2b hosts have
					// no such prefix and keep their API URL unchanged.
					if (((DebugEntry) items.get(pos)).title.equals("Production"))
						Settings.get().setSiteUrl("https://www.service.example/");
					else
						Settings.get().setSiteUrl(((DebugEntry) items.get(pos)).subtitle.replace("api-1.", ""));
					// The site URL is stored first because switchEnvironment logs out and restarts
					// the app.
					switchEnvironment(((DebugEntry) items.get(pos)).subtitle);
				}
			}
		}
		else if (entry.type == 2)
		{
			SharedPreferences.Editor editor;
			// Each case reads the current value, writes its opposite, commits, then reads the
			// value back into checked so the row shows what was stored. notifyDataSetChanged then
			// redraws the whole list, and a key with no case does nothing.
			switch (entry.key)
			{
			case "video_overlay":
				VideoplayerSettings settings = VideoplayerSettings.getInstance();
				boolean hasOverlay = !VideoplayerSettings.getInstance().isDebugOverlayEnabled();
				editor = settings.videoPrefs.edit();
				editor.putBoolean("video_debug_overlay", hasOverlay);
				editor.commit();
				entry.checked = VideoplayerSettings.getInstance().isDebugOverlayEnabled();
				adapter.notifyDataSetChanged();
				break;
			case "chromecast_debug_app":
				VideoplayerSettings.getInstance().setChromecastDebugApp(!VideoplayerSettings.getInstance().isChromecastDebugApp());
				entry.checked = VideoplayerSettings.getInstance().isChromecastDebugApp();
				// Only this toggle tells the user that a restart is needed.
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
				// Unlike the overlay flag, which goes to videoPrefs, this flag goes to appPrefs
				// under its own key.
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
				// The new value is the opposite of the stored one with default false, so the first
				// tap on an unset key writes true.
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
			// The dialog starts with the current site URL, and SiteUrlListener stores whatever is
			// confirmed.
			if (entry.key.equals("site_url"))
			{
				CustomDebugSettingsDialog dialog = CustomDebugSettingsDialog.newInstance(Settings.get().getSiteUrl());
				dialog.setActionListener(new SiteUrlListener(this));
				dialog.show(getActivity().getSupportFragmentManager(), "CustomDebugUrlDialog");
			}
			else if (entry.key.equals("reset_feature_callout"))
				FeatureSettings.getInstance().resetFeatures();
		}
	}

	/**
	 * Steps run in order: show the loading dialog, commit the new environment, log out, then start
	 * ClearCacheTask, whose onPostExecute restarts at the start screen. The host activity must be
	 * a BaseActivity or the cast throws.
	 */
	@DebugLog
    void switchEnvironment(@NonNull String url) {
        ((BaseActivity) getActivity()).showLoadingDialog();

        // set global state of environment to new string
        SharedPreferences.Editor editor = Settings.get().settingsPreferences.edit();
        editor.putString("environment", url);
        editor.commit();

        // log the user out
        Activities.logout();

		// clear all data that might have changed environments, then restart at the start screen
        new ClearCacheTask(this).execute(new Void[0]);
    }

	/**
	 * The result is cast to String and used unchanged as the new environment, with none of the
	 * normalizing that CustomEnvironmentListener does.
	 */
	@Override
	public final void onActionResult(Type type, Object result) {
		switchEnvironment((String) result);
	}

	public final void onActionFailed() {
	}

	public final void onDismissed(Type type) {
		
	}

	/**
	 * onAction and onActionError both forward to onActionFailed, which is empty, so neither has
	 * any effect.
	 */
	@Override
	public final void onAction(Type type) {
		onActionFailed();
	}

	@Override
	public final void onActionError(String message) {
		onActionFailed();
	}

	/**
	 * The entries are built before initAdapter so the adapter exists when items is replaced and
	 * handed to it, and showContent runs only after the notify.
	 */
	@Override
	public final void loadData() {
		ArrayList<DebugEntry> entries = buildEntries();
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

	/**
	 * The view type is the entry's type: headers inflate the large header layout, and every other
	 * type inflates the card layout and differs only in how the image is set.
	 */
	static class DebugAdapter extends RecyclerViewAdapter
	{

		/**
		 * handleEntryClick repeats these values as literals, so changing one here means changing
		 * it there too.
		 */
		static final int TYPE_HEADER = 0;
		static final int TYPE_SELECT = 1;
		static final int TYPE_SWITCH = 2;
		static final int TYPE_URL = 3;
		final DebugSettingsFragment fragment;

		@Override
		public final int getContentViewType(int position)
		{
			DebugEntry entry = (DebugEntry)getItem(position);
			return entry.type;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int type)
		{
			View view;
			if (type == TYPE_HEADER)
				view = inflater.inflate(R.layout.view_header_large, parent, false);
			else
				view = inflater.inflate(R.layout.view_category_card, parent, false);
			return new DebugViewHolder(fragment, view);
		}

		@Override
		public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			DebugEntry debugEntry;
			DebugViewHolder debugViewHolder = (DebugViewHolder)holder;
			debugEntry = (DebugEntry)getItem(position);
			debugViewHolder.title.setText(debugEntry.title);
			// The subtitle is bound optionally and can be null. An empty or null entry subtitle
			// sets it to GONE so the row collapses, and any other text makes it visible again.
			if (debugViewHolder.subtitle != null)
			{
				if (debugEntry.subtitle != null && !debugEntry.subtitle.isEmpty())
				{
					debugViewHolder.subtitle.setVisibility(View.VISIBLE);
					debugViewHolder.subtitle.setText(debugEntry.subtitle);
				}
				else
				{
					debugViewHolder.subtitle.setVisibility(View.GONE);
				}
			}
			// A select row shows its image only when checked, with INVISIBLE keeping its space; a
			// switch row swaps the on and off icons; a URL row removes the image. Headers have no
			// case, so their image is left alone.
			switch(debugEntry.type)
			{
			case TYPE_SELECT:
				debugViewHolder.image.setVisibility(debugEntry.checked ? View.VISIBLE : View.INVISIBLE);
				break;
			case TYPE_SWITCH:
				if (debugEntry.checked)
					debugViewHolder.image.setImageResource(R.drawable.icon_preference_on_lg);
				else
					debugViewHolder.image.setImageResource(R.drawable.icon_preference_off_lg);
				break;
			case TYPE_URL:
				debugViewHolder.image.setVisibility(View.GONE);
				break;
			}

		}

		public DebugAdapter(DebugSettingsFragment fragment1, Context context)
		{
			super(context);
			fragment = fragment1;
		}
	}

	/**
	 * A mutable row model whose checked field the click handler rewrites in place. getId always
	 * returns 0, getTitle returns null and writeToParcel writes nothing, so base-class code that
	 * uses those gets no row data.
	 */
	public static class DebugEntry extends ModelBase
	{

		/**
		 * Whether the setting is currently on or selected.
		 */
		public boolean checked;
		/**
		 * setType changes this only for headers, which it sets to false; it never sets it back to
		 * true.
		 */
		public boolean enabled = true;
		/**
		 * The key of the object.
		 */
		public String key;
		/**
		 * The title of the view
		 */
		public final String title;
		/**
		 * The type that determines the layout and the icon being shown.
		 */
		public int type;
		/**
		 * The subtitle of the view. If this field is null or empty the subtitle is hidden, otherwise
		 * it is set and made visible.
		 */
		public String subtitle;

		public DebugEntry(String title)
		{
			this.title = title;
		}

		/**
		 * Returns this so a row can be built, typed and added in one expression, as the header
		 * rows are.
		 */
		public final DebugEntry setType(int type)
		{
			this.type = type;
			if (type == DebugAdapter.TYPE_HEADER) {
				enabled = false;
			}

			return this;
		}

		@Override
		public int getId() {
			return 0;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
		}

	}

	/**
	 * Passes the fragment's adapter to the base holder, so the adapter must already exist when
	 * holders are created; the views are bound after the base constructor runs.
	 */
	public static class DebugViewHolder extends BaseViewHolder
	{

		/**
		 * The image that indicates if the setting is on or off
		 */
		@Optional
		@InjectView
		ImageView image;
		/**
		 * The subtitle of the view
		 */
		@Optional
		@InjectView
		TextView subtitle;
		/**
		 * The title of the view
		 */
		@InjectView
		TextView title;
		final DebugSettingsFragment fragment;

		public DebugViewHolder(DebugSettingsFragment fragment1, View itemView)
		{
			super(itemView, fragment1.getAdapter());
			fragment = fragment1;
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Normalizes the typed value before it becomes the custom environment and is switched to. The
	 * result must be non-empty, which the dialog's retry ensures.
	 */
	static class CustomEnvironmentListener implements OnDialogActionListener {

		final DebugSettingsFragment fragment;

		CustomEnvironmentListener(DebugSettingsFragment DebugSettingsFragment)
		{
			fragment = DebugSettingsFragment;
		}

		public void onActionResult(Type type, Object result)
		{
			SharedPreferences.Editor editor;
			String result2 = (String) result;
			try
			{
				int i = Integer.valueOf(result2).intValue();
				if (i > 0)
					result2 = (new StringBuilder("http://api-ptf")).append(i).append(".dev.service.example/").toString();
			}
			catch (NumberFormatException ex) {}
			if (result2.charAt(result2.length() - 1) != '/')
				result2 = (new StringBuilder(result2)).append("/").toString();
			// The check looks for "http" anywhere, so "myhttphost/" gets no scheme prefix.
			if (!result2.contains("http"))
				result2 = (new StringBuilder("http://")).append(result2).toString();
			DebugSettings settings = DebugSettings.getInstance();
			editor = settings.preferences.edit();
			// The custom value is stored before the switch so the Custom row shows it after the
			// restart.
			editor.putString("custom_environment", result2);
			editor.commit();
			fragment.switchEnvironment(result2);
		}

		public void onActionFailed()
		{
		}

		public void onDismissed(Type dialog) {

		}

		@Override
		public void onAction(Type type) {
			onActionFailed();
		}

		@Override
		public void onActionError(String message) {
			onActionFailed();
		}
	}

	/**
	 * Adds a missing trailing slash and stores the value as the site URL; this listener does not
	 * switch the environment or restart the app.
	 */
	static class SiteUrlListener implements OnDialogActionListener {

		final DebugSettingsFragment fragment;

		SiteUrlListener(DebugSettingsFragment DebugSettingsFragment)
		{
			fragment = DebugSettingsFragment;
		}

		public void onActionResult(Type type, Object result)
		{
			String result2 = (String) result;
			if (result2.charAt(result2.length() - 1) != '/') {
				result2 = (new StringBuilder(result2)).append("/").toString();
			}
			Settings.get().setSiteUrl(result2);
			DebugSettingsFragment.buildEntries();
		}

		public void onActionFailed()
		{
		}

		public void onDismissed(Type dialog) {

		}

		@Override
		public void onAction(Type type) {
			onActionFailed();
		}

		@Override
		public void onActionError(String message) {
			onActionFailed();
		}
	}

	/**
	 * Clears the database cache and the categories on a background thread, then starts
	 * StartScreenActivity from the fragment's activity on the main thread, finishing that
	 * activity. The fragment must still be attached when the task ends, or getActivity returns
	 * null.
	 */
	static class ClearCacheTask extends AsyncTask<Void, Void, Void> {

		final DebugSettingsFragment fragment;

		ClearCacheTask(DebugSettingsFragment DebugSettingsFragment)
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
			Activities.startActivityWithFinish(fragment.getActivity(), StartScreenActivity.class, true);
		}
	}
}
