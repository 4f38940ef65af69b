/*
 * Lists the playlists and toggles the dialog's course in or out of the playlist that is tapped. A
 * row click reaches onClick, which refuses playlists with 200 items and otherwise calls
 * onPositiveClick. sendRequest marks the row as loading, then either posts the course to the
 * playlist's items or deletes it, depending on isInPlaylist. complete flips the playlist's
 * membership, keeps the course's own playlist ids in step, posts a CourseAddedToPlaylistEvent and
 * notifies the optional outer adapter and listener. showError and notifyNoResult clear the row's
 * loading flag, and selectedIndex ties all these steps to one row, with -1 meaning none.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.core.BaseActivity;
import com.obsalia.core.FragmentFactory;
import com.obsalia.core.dialogs.ActionDialogFragment;
import com.obsalia.core.list.adapter.RecyclerViewAdapter;
import com.obsalia.core.list.views.BaseRecyclerView;
import com.obsalia.course.CourseEvents;
import com.obsalia.model.Course;
import com.obsalia.model.Playlist;
import com.obsalia.net.HttpRequest;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Dialog to choose or add to a playlist
 */
@SuppressWarnings("TypeMayBeWeakened")
public class ChoosePlaylistDialog extends PlaylistDialog implements View.OnClickListener
{
	/**
	 * Takes an adapter but no listener, and holds the adapter weakly.
	 */
	public static ChoosePlaylistDialog newInstance(@NonNull Course course, @Nullable RecyclerViewAdapter adapter)
	{
		ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();

		if (adapter != null)
		{
			dialog.adapter5 = new WeakReference<>(adapter);
		}

		dialog.course = course;

		return dialog;
	}

	/**
	 * Cleared in onDestroy. Saved and restored under the key "course".
	 */
	Course course;

	@InjectView View content;
	@InjectView TextView createPlaylist;
	@InjectView BaseRecyclerView listView;
	@InjectView ProgressBar loadingBar;

	/**
	 * Takes a listener but no adapter. adapter5 stays null, so complete refreshes no outer
	 * adapter.
	 */
	public static ChoosePlaylistDialog newInstanceWithListener(@NonNull Course course, @Nullable ActionDialogFragment.OnDialogActionListener actionListener)
	{
		ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();
		dialog.course = course;
		dialog.actionListener = actionListener;
		return dialog;
	}

	/**
	 * AddToNewPlaylistDialog uses this factory to return here with the same course, adapter and
	 * listener.
	 */
	public static ChoosePlaylistDialog newInstanceWithAdapterAndListener(@NonNull Course course, @Nullable RecyclerViewAdapter adapter, @Nullable ActionDialogFragment.OnDialogActionListener actionListener)
	{
		ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();

		if (adapter != null)
		{
			dialog.adapter5 = new WeakReference<>(adapter);
		}

		dialog.course = course;
		dialog.actionListener = actionListener;
		return dialog;
	}

	/**
	 * The outer list adapter that complete refreshes. It is held weakly so a destroyed list is not
	 * kept alive.
	 */
	WeakReference<RecyclerViewAdapter> adapter5;
	/**
	 * Starts at 0 and is set from the clicked row. It becomes -1 after a full playlist is refused,
	 * and showError, notifyNoResult and canRetry read -1 as no selection.
	 */
	private int selectedIndex;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Saved state takes priority. Otherwise a non-null arguments bundle replaces the course,
		// giving null if the bundle lacks the key. With no bundle at all, the course set by the
		// factory is kept.
		if (savedInstanceState != null)
		{
			course = savedInstanceState.getParcelable("course");
		}
		else
		{
			if (getArguments() != null)
			{
				course = getArguments().getParcelable("course");
			}
		}
	}

	@Override
	public final void onDestroy()
	{
		course = null;
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 987 reloads the playlists, but every result is still passed to the
		// superclass.
		if (resultCode == 987)
		{
			loadPlaylists();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_playlist, null);
		ButterKnife.inject(this, rootView);
		createPlaylist.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(@NonNull View v)
			{
				// Opens the create dialog with the current listener and adapter so that it can
				// reopen this chooser afterwards.
				AddToNewPlaylistDialog.newInstance(actionListener, course, adapter5 != null ? adapter5.get() : null).show(getFragmentManager(), "addToNewPlaylistDialog");
				setDismissAllowed(false);
			}
		});

		AlertDialog.Builder builder = createBuilder();
		setTitleRes(rootView, R.string.choose_playlist);

		builder.setView(rootView);
		builder.setNegativeButton(getString(R.string.close), dialogClickListener);
		builder.a();

		return builder.create();
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable("course", course);
	}

	@Override
	protected final void setPlaylists(ArrayList<Playlist> playlists)
	{
		this.playlists = playlists;
		// Each call builds a new adapter and sets this dialog as its row click listener, so taps
		// reach onClick.
		adapter = new ChoosePlaylistAdapter(getActivity(), this.playlists);
		adapter.clickListener = this;
		listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		selectedIndex = BaseRecyclerView.getChildPosition(v);
		Playlist playlist = (Playlist) adapter.getItem(selectedIndex);
		// A playlist with 200 items is refused with an error dialog, and no request is sent.
		if (playlist.getItemCount() == 200)
		{
			String title = getString(R.string.playlist_full);
			String message = getString(R.string.playlist_is_full, playlist.getTitle());
			((BaseActivity) getActivity()).showErrorDialog(title, message);
			selectedIndex = -1;
		}
		else
		{
			onPositiveClick();
		}
	}

	@Override
	protected final void showPlaylists(ArrayList<Playlist> playlists, int requestId)
	{
		super.showPlaylists(playlists, requestId);

		if (this.playlists != null)
		{
			// Recomputes membership for every playlist from its item ids. A playlist with null ids
			// counts as not containing the course.
			for (Playlist playlist : this.playlists)
			{
				playlist.isInPlaylist = false;
				if (playlist.PlaylistItemIds != null)
				{
					playlist.isInPlaylist = playlist.PlaylistItemIds.contains(course.ID);
				}
			}
		}
	}

	@Override
	protected final void complete(Object data)
	{
		// Nothing happens if data or the course is null. Otherwise data is cast to Playlist
		// without a check.
		if (data != null && course != null)
		{
			Session.get().needsRefresh = true;
			Playlist playlist = (Playlist) data;
			// Membership is flipped rather than re-read, so the request is assumed to have done
			// the opposite of the old state. For example, a playlist that was marked as containing
			// the course becomes marked as not containing it, and the course id is removed from
			// it.
			playlist.isInPlaylist = !playlist.isInPlaylist;
			if (playlist.isInPlaylist)
			{
				playlist.addPlaylistItem(course.ID);
				AnalyticsTracker.getInstance().trackEvent("playlist", "add", course.Title);
			}
			else
			{
				playlist.removeFromPlaylist(course.ID);
				AnalyticsTracker.getInstance().trackEvent("playlist", "remove", course.Title);
			}
			playlist.loading = false;
			adapter.a.a();

			// The course's own playlist list changes only when the playlist has item ids, and an
			// add is skipped if the course already lists the playlist.
			if (playlist.PlaylistItemIds != null)
			{
				if (playlist.isInPlaylist && !course.isInPlaylist(playlist.PlaylistId))
				{
					course.addToPlaylist(playlist.PlaylistId);
				}
				else if (!playlist.isInPlaylist)
				{
					course.removeFromPlaylist(playlist.PlaylistId);
				}
			}

			// The same event type is posted for removals as for additions.
			EventBus.getDefault().post(new CourseEvents.CourseAddedToPlaylistEvent(course, playlist.PlaylistId));

			if (adapter5 != null && adapter5.get() != null)
			{
				adapter5.get().a.a();
			}

			if (actionListener != null)
			{
				actionListener.onActionResult(type, true);
			}
		}
	}

	@Override
	protected final void showError(@NonNull String error)
	{
		// Skips the row update when selectedIndex is the -1 left by a refused full playlist.
		if (selectedIndex != -1)
		{
			((Playlist) adapter.getItem(selectedIndex)).loading = false;
			adapter.a.a();
		}
		// Unlike notifyNoResult, this also tells the listener that the action failed.
		if (actionListener != null)
		{
			actionListener.onActionFailed();
		}
	}

	@Override
	protected final void notifyNoResult()
	{
		if (selectedIndex != -1)
		{
			((Playlist) adapter.getItem(selectedIndex)).loading = false;
			adapter.a.a();
		}
	}

	@Override
	protected final ProgressBar getProgressBar()
	{
		return loadingBar;
	}

	@Override
	protected final BaseRecyclerView getRecyclerView()
	{
		return listView;
	}

	@Override
	protected final View getContentView()
	{
		return content;
	}

	@Override
	protected final void onNeutralClick()
	{
		AnalyticsTracker.getInstance().trackEvent("playlist", "go to playlist page");
		startActivity(Activities.createViewMoreIntent(getActivity(), FragmentFactory.Type.PLAYLISTS, null));
	}

	@Override
	protected final void sendRequest(@NonNull DialogResponseHandler dialogHandler)
	{
		// Reads the row at selectedIndex, so it depends on onClick having set a valid index.
		// Setting loading before the call makes bindPlaylist show the spinner for this row.
		Playlist playlist = (Playlist) adapter.getItem(selectedIndex);
		playlist.loading = true;
		adapter.a.a();
		if (playlist != null)
		{
			dialogHandler.fragmentRef = new WeakReference<>(playlist);
		}
		// If the course is not yet in the playlist, its id goes to the playlist's items endpoint;
		// if it is already in, that item is deleted.
		if (!playlist.isInPlaylist)
		{
			RequestParams params = RequestParams.forPlaylistItem(course.ID);
			HttpRequest.create(getWebClient(), dialogHandler).getWithParams(APIEndpoint.getPlaylistItems(playlist.PlaylistId), params);
		}
		else
		{
			HttpRequest.create(getWebClient(), dialogHandler).delete2(APIEndpoint.getPlaylistItem(playlist.PlaylistId, course.ID));
		}

	}


	@Override
	protected final boolean canRetry()
	{
		// Needs selectedIndex to be at least 0 and below the value of adapter.a(). For example,
		// the -1 left by a refused full playlist returns false.
		return adapter != null && adapter.a() > selectedIndex && selectedIndex >= 0;
	}

	@Override
	public String getDisplayKey()
	{
		return "chooseplaylist";
	}
}
