/*
 * Collects a name for a new playlist, creates the playlist on the server, and then adds the
 * dialog's course to it in a second request. sendRequest handles the create call with its own
 * handler. A non-zero id starts addCourseToPlaylist and is stored through setPlaylistId, while an
 * id of zero or an error ends in notifyNoResult. Both complete and the cancel button run
 * finishCreate. finishCreate updates the course and informs the listener when an id was stored,
 * then reopens ChoosePlaylistDialog with the same course, adapter and listener. The name field's
 * enabled state follows setLoading, and canRetry validates the name.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.core.dialogs.APIDialogFragment;
import com.obsalia.core.dialogs.ActionDialogFragment;
import com.obsalia.core.list.adapter.RecyclerViewAdapter;
import com.obsalia.course.CourseEvents;
import com.obsalia.model.Course;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class AddToNewPlaylistDialog extends APIDialogFragment
{
	/**
	 * Receives onActionResult with the create type from finishCreate and is handed on to the
	 * reopened ChoosePlaylistDialog. It may be null.
	 */
	protected ActionDialogFragment.OnDialogActionListener actionListener2;
	protected Course course;
	/**
	 * Stays zero until the create call returns a non-zero id. finishCreate treats zero as meaning
	 * no playlist was created.
	 */
	protected int playlistId;
	/**
	 * Held weakly so this dialog does not keep the list adapter alive. It stays null when
	 * newInstance gets no adapter, and get() may return null later.
	 */
	protected WeakReference<RecyclerViewAdapter> adapter;

	/**
	 * Sets fields directly rather than through arguments, so course is the only one of them
	 * carried across a recreation, through onSaveInstanceState and onCreate.
	 */
	public static AddToNewPlaylistDialog newInstance(ActionDialogFragment.OnDialogActionListener listener, Course course, RecyclerViewAdapter adapter)
	{
		AddToNewPlaylistDialog dialog = new AddToNewPlaylistDialog();
		dialog.actionListener2 = listener;
		dialog.course = course;

		if (adapter != null)
		{
			dialog.adapter = new WeakReference<>(adapter);
		}

		return dialog;
	}

	@InjectView EditText title;

	public final void setPlaylistId(int id)
	{
		playlistId = id;
	}

	@SuppressWarnings("HardCodedStringLiteral")
	@NonNull
	@Override
	public final Dialog onCreateDialog(@NonNull Bundle savedInstanceState)
	{
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_playlist, null);
		ButterKnife.inject(this, layout);

		AlertDialog.Builder builder = createBuilder();
		builder.setView(layout);
		setTitleText(layout, getString(R.string.create_playlist));
		builder.setPositiveButton(getString(R.string.submit), dialogClickListener);
		builder.setNegativeButton(getString(R.string.cancel), dialogClickListener);
		builder.a();
		// finishCreate reads this type back when it reports to actionListener2.
		type = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_CREATE;
		title.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after every edit, so the field and the loading state track whether the name
				// is empty.
				updateSubmitEnabled(s.toString());
			}
		});
		return builder.create();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			course = savedInstanceState.getParcelable("course");
		}

	}

	/**
	 * The setLoading override sets the field's enabled state to its argument. Non-empty text
	 * therefore leaves the field enabled through setLoading(true). Empty text calls
	 * setLoading(false) and then re-enables the field explicitly.
	 */
	private void updateSubmitEnabled(String title)
	{
		if (title.length() > 0)
		{
			setLoading(true);
		}
		else
		{
			setLoading(false);
			this.title.setEnabled(true);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Re-applies the state for text already in the field when the dialog comes back to the
		// foreground.
		updateSubmitEnabled(title.getText().toString());
	}

	@Override
	protected final void complete(Object object)
	{
		// The tracked label is the playlist name as entered.
		AnalyticsTracker.getInstance().trackEvent("playlist", "create", title.getText().toString());
		Session.get().needsRefresh = true;
		finishCreate();
		setDismissAllowed(false);
	}

	@Override
	protected final void showError(String errorMessage)
	{
		super.showError(errorMessage);
		setLoading(true);
		Toast.makeText(getActivity(), getString(R.string.error_adding_to_playlist), Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void notifyNoResult()
	{
		super.notifyNoResult();
		setLoading(true);
	}

	@Override
	protected final void setLoading(boolean isLoading)
	{
		super.setLoading(isLoading);
		// The field receives the same flag that was passed to the base class.
		title.setEnabled(isLoading);
	}

	@Override
	protected final void sendRequest(DialogResponseHandler dialogHandler)
	{
		CreatePlaylistResponseHandler playlistHandler = new CreatePlaylistResponseHandler();
		// This handler, not dialogHandler, handles the create response. Only the follow-up
		// add-item request uses createResponseHandler() from the base class.
		playlistHandler.listener = new BaseResponseHandler.OnResponseListener<Integer>()
		{
			@Override
			public final void onResult(Integer result)
			{
				// An id of 0 counts as a failed create. With a non-zero id such as 42, the course
				// is posted to the items of playlist 42, and 42 is stored for finishCreate.
				if (result != 0)
				{
					addCourseToPlaylist(result);
					setPlaylistId(result);
				}
				else
				{
					notifyNoResult();
				}
			}

			@Override
			public final void onError(Exception e)
			{
				notifyNoResult();
			}
		};
		HttpRequest request = HttpRequest.create(getWebClient(), playlistHandler);

		// The first argument is fixed at 0, and the name is sent exactly as typed, with no
		// trimming.
		RequestParams params = RequestParams.forPlaylistName(0, title.getText().toString());
		request.getWithParams(APIEndpoint.getPlaylist(), params);
	}

	protected final void addCourseToPlaylist(int playlistId)
	{
		// Needs a non-null course; after a recreation the course comes from the saved bundle.
		RequestParams params = RequestParams.forPlaylistItem(course.ID);
		HttpRequest.create(getWebClient(), createResponseHandler()).getWithParams(APIEndpoint.getPlaylistItems(playlistId), params);
	}

	@Override
	protected final void onNegativeClick()
	{
		// Cancel also reopens the playlist chooser. With playlistId still 0, there is no course
		// update and no listener call.
		finishCreate();
		setDismissAllowed(false);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("course", course);
	}

	private void finishCreate()
	{
		try
		{
			// The course update and the event need course.PlaylistIds to be non-null, but the
			// listener is notified whenever an id was stored.
			if (playlistId != 0)
			{
				if (course.PlaylistIds != null)
				{
					course.addToPlaylist(playlistId);
					EventBus.getDefault().post((new CourseEvents.CourseAddedToPlaylistEvent(course, playlistId)));
				}
				if (actionListener2 != null)
				{
					actionListener2.onActionResult(type, true);
				}
			}

			RecyclerViewAdapter courseAdapter = null;

			if (adapter != null)
			{
				courseAdapter = adapter.get();
			}

			// The chooser is shown even when no playlist was created. A cleared weak adapter is
			// passed on as null.
			ChoosePlaylistDialog.newInstanceWithAdapterAndListener(course, courseAdapter, actionListener2).show(getFragmentManager(), "coursePlaylistDialog");
		}
		catch (Exception e)
		{
			// Any exception above, such as one from a null course, is printed and swallowed, so
			// the chooser may not appear.
			e.printStackTrace();
		}
	}

	/**
	 * Accepts names of 1 to 50 characters and otherwise marks the field with an error. For
	 * example, a 51-character name returns false with the too-long message, and an empty name
	 * returns false with the missing-name message.
	 */
	@Override
	protected final boolean canRetry()
	{
		boolean canRetry = true;

		if (title.getText().length() == 0)
		{
			canRetry = false;
			title.setError(getString(R.string.error_missing_playlist_name));
		}
		else if (title.getText().length() > 50)
		{
			canRetry = false;
			title.setError(getString(R.string.error_playlist_name_too_long));
		}

		return canRetry;
	}

	@Override
	public String getDisplayKey()
	{
		return "playlist_createadd";
	}
}
