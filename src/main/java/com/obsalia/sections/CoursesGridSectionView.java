/*
 * Shows courses as a grid of CourseViewHolder tiles, filling each tile with the image, title,
 * author text, an optional overlay and a playlist button. Tapping a tile either calls a set item
 * click listener or opens the course. bindItem gives the playlist button one of three behaviours:
 * hidden, a popup menu when constructed in playlist mode, or otherwise an icon that opens
 * ChoosePlaylistDialog. In that last mode the clicked button is kept in playlistButton, so
 * onActionResult, called back by the dialog, can redraw that button's icon from the course's
 * current playlist state. Positions travel in view tags and are resolved against items when a
 * click comes.
 */
package com.obsalia.sections;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.obsalia.android.root.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.sections.GridSectionView;
import com.obsalia.course.CourseIntents;
import com.obsalia.dashboard.DashboardFragment;
import com.obsalia.infra.model.Course;
import com.obsalia.playlists.dialog.ChoosePlaylistDialog;
import com.obsalia.infra.utilities.Utilities;

import de.greenrobot.event.EventBus;

public class CoursesGridSectionView extends GridSectionView<Course, CourseViewHolder> implements ActionDialogFragment.OnDialogActionListener {

	/**
	 * Override this value if you want the course author to display differently (ie: if author is surrounded
	 * with an <b>HTML</b> tag, etc.)
	 */
	protected SubtitleFormatter subtitleFormatter = null;
	/**
	 * Checked before playlistMode in bindItem, so hiding wins over both button modes.
	 */
	protected boolean hidePlaylistButton = false;
	
	/** The button that was last clicked by the user (should only be used if a dialog is shown) */
	protected ImageButton playlistButton;
	
	/** this <b>SectionView</b> will be used by the dashboard, which will have different functionality
	 * relating to the playlist button */
	private boolean playlistMode = false;
	
	@Override
	@LayoutRes
	public int getItemLayoutId() { return 2130903149; }

	@Override
	public final CourseViewHolder createViewHolder(View view) {
		return new CourseViewHolder(view);
	}
    
	@Override
	public final void onItemClick(@NonNull View view, @NonNull Course item) {
		Course course = item;

        // analytics tracking
        if (analyticsCategory != null && analyticsAction != null) {
            // Logged before opening, with the fixed label "open", and only when both category and
            // action are set.
            AnalyticsTracker.getInstance().trackEvent(analyticsCategory, analyticsAction, "open");
        }

		// A set listener replaces the default course launch; the launch needs the activity
		// reference to still hold an activity.
		if (itemClickListener == null) {
			if (activityRef != null && activityRef.get() != null) {
				CourseIntents.startCourseFromModel(activityRef.get(), course, view);
			}
		} else {
			itemClickListener.onItemClick(context, view, course);
		}
	}

	@Override
	public final void bindItem(@NonNull final Course item, @IntRange final int position) {

		final Course course = item;
		// Holders are indexed by position, so viewHolders needs an entry for every bound position.
		CourseViewHolder holder = viewHolders.get(position);

		if (itemBackground != null && holder.itemRoot != null) {
			Utilities.setBackgroundCompat(holder.itemRoot, itemBackground);
		}
		
		// populate view elements with data
		holder.image.setCourse(course);
		holder.title.setText(course.getTitle());
		
		// Without a formatter the author view gets the course's author string if the view exists;
		// with one, the formatter's output goes into the author view, not subtitle.
		if (subtitleFormatter == null) {
			if (holder.author != null) {
				holder.author.setText(course.getAuthorsString(getContext(), true));
			}
		} else {
			holder.author.setText(subtitleFormatter.format(course));
		}

		// The cast requires the image's layout params to be RelativeLayout params. The bottom
		// margin is always 0: a margin of 8 gives 8, 8, 8, 0.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		params.setMargins(itemImageMargin, itemImageMargin, itemImageMargin, 0);
		holder.image.setLayoutParams(params);

		// With no overlay set, the overlay view's visibility is left as it is.
		if (imageOverlay != null) {
			holder.overlay.setImageDrawable(imageOverlay);
			holder.overlay.setVisibility(View.VISIBLE);
			holder.overlay.setPadding(overlayPadding, overlayPadding, overlayPadding, overlayPadding);
		}
		
		if (hidePlaylistButton) {
			holder.playlist.setVisibility(View.GONE);
		} else if (playlistMode) {
			// Position tag set as in the other mode, though this path's click handler does not
			// read it.
			holder.playlist.setTag(position);
			holder.playlist.setImageResource(2130837732);
			holder.playlist.setVisibility(View.VISIBLE);
			holder.playlist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A fresh menu is inflated on every click.
					PopupMenu popup = new PopupMenu(getContext(), view);

					MenuInflater inflater = popup.getMenuInflater();
					inflater.inflate(2131820551, popup.getMenu());

					// Without queue access the first menu entry is hidden.
					if (!Persona.hasQueueAccess()) {
						popup.getMenu().getItem(0).setVisible(false);
					}

					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getItemId() == R.id.menu_entry_playlist) {
								// This path does not set playlistButton, so onActionResult
								// refreshes a button only if a toggle click set it earlier.
								openPlaylistDialog(course);
							} else if (item.getItemId() == R.id.menu_entry_dislike) {
								if (activityRef != null && activityRef.get() != null) {
									AnalyticsTracker.getInstance().trackEvent("dashboard", "recommendations", "not interested");
									// The question text formats in the course title; the dialog
									// has no title.
									YesNoDialog yesNoDialog = YesNoDialog.newInstance(null, getContext().getString(2131165327, course.getTitle()), getContext().getString(2131165326));
									yesNoDialog.setListener(new OnYesNoDialogListener() {
										@Override
										public final void onYes() {
											// Only posts the event; removing the recommendation is
											// left to its subscribers.
											EventBus.getDefault().post(new DashboardFragment.DeleteRecommendationEvent(course));
										}

										@Override
										public final void onNo() {}
									});
									yesNoDialog.show(((BaseActivity) activityRef.get()).getSupportFragmentManager(), "ConfirmDislikeCourseDialog");
								}
							}
							// Every menu click is reported as handled.
							return true;
						}
					});

					popup.show();
				}
			});
		} else {
			// The icon shows whether the course is in a playlist; without queue access the button
			// is hidden but still gets a listener.
			if (Persona.hasQueueAccess()) {
				holder.playlist.setVisibility(View.VISIBLE);
				if (course.isInPlaylist()) {
					holder.playlist.setImageResource(2130837883);
				} else {
					holder.playlist.setImageResource(2130837880);
				}
			} else {
				holder.playlist.setVisibility(View.GONE);
			}
			
			holder.playlist.setTag(position);
			holder.playlist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(@NonNull View v) {
					// The tag set at bind time maps the clicked button to its course in items, and
					// the button is kept for onActionResult.
					int tag = (int) v.getTag();
					playlistButton = (ImageButton) v;
					openPlaylistDialog(items.get(tag));
				}
			});
		}
		
		// Makes the slot visible again after clearViews hid it; the tag holds the position for the
		// shared click handler.
		holder.itemRoot.setVisibility(View.VISIBLE);
		holder.itemRoot.setTag(position);
		holder.itemRoot.setOnClickListener(this);
	}
	
	public CoursesGridSectionView(Context context, int tileWidth, int columns) {
		// Defaults to the non-playlist button mode.
		this(context, tileWidth, columns, false);
	}

	public CoursesGridSectionView(Context context, int tileWidth, int columns, boolean playlistMode) {
		super(context, tileWidth, columns);
		this.playlistMode = playlistMode;
	}
	
	public void setHidePlaylistButton(boolean hide) {
		hidePlaylistButton = hide;
	}
	
	/**
	 * Override this value if you want the course author to display differently (ie: if author is surrounded
	 * with an <b>HTML</b> tag, etc.)
	 * @param formatter an implementation of {@link SubtitleFormatter}
	 */
	public void setSubtitleFormatter(SubtitleFormatter formatter) {
		subtitleFormatter = formatter;
	}

	@Override
	public final void clearViews() {
		// hide items in each row that were previously visible
		for (CourseViewHolder holder : viewHolders) {
			// Hides every slot; bindItem shows again only the slots it binds.
			holder.itemRoot.setVisibility(View.GONE);
		}
	}

	protected final void openPlaylistDialog(Course course) {
        // Does nothing if the activity is gone, since the dialog needs its fragment manager.
        if (activityRef != null && activityRef.get() != null) {
            if (analyticsCategory != null && analyticsAction != null) {
                AnalyticsTracker.getInstance().trackEvent(analyticsCategory, analyticsAction, "playlist");
            }
            // Passing this lets the dialog report back through onActionResult.
            ChoosePlaylistDialog dialog = ChoosePlaylistDialog.newInstance(course, CoursesGridSectionView.this);
            dialog.show(((BaseActivity) activityRef.get()).getSupportFragmentManager(), "CoursePlaylistDialog");
        }
	}

	@Override
	public final void onActionResult(ActionDialogFragment.Type type, Object result) {
		// Null until a toggle-mode button has been clicked; then nothing is refreshed.
		if (playlistButton != null) {
			// The button's tag is the position stored in bindItem, used to find the course the
			// dialog was opened for.
			Course course = items.get((Integer) playlistButton.getTag());
			ImageButton playlistButton = this.playlistButton;
			// refresh the playlist button of the course the dialog was opened for
			if (Persona.hasQueueAccess()) {
				playlistButton.setVisibility(View.VISIBLE);
				if (course.isInPlaylist()) {
					playlistButton.setImageResource(2130837883);
				} else {
					playlistButton.setImageResource(2130837880);
				}
			} else {
				playlistButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Errors from the dialog are ignored.
	 */
	@Override
	public final void onActionError(String message) {

	}

	/**
	 * Intentionally empty; only the final result redraws the button.
	 */
	@Override
	public final void onAction(ActionDialogFragment.Type type) {

	}

	/**
	    * Allows the subtitle of the course item to format the content
	    * (ie: HTML, etc.)
	    */
	public interface SubtitleFormatter {
		 /**
		  * The returned text is put in the author view in place of the default author string.
		  */
		 public String format(Course item);
	}
}
