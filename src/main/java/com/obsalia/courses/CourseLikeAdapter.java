/*
 * Binds course-like items into RecyclerView rows, headers and footers, with an int bit mask
 * deciding which parts of a row are shown. configure stores the mask and picks the row layout, and
 * each bind reads the mask through checkViewType to set title and image and to show or hide author
 * or release text, playlist button, drag handle, remaining time, selection background and
 * additional text. startDragging and stopDragging flip bit 128 and redraw, and the movable state
 * is recomputed when the items change. A playlist button click opens a playlist chooser for that
 * row's course.
 */
package com.obsalia.courses;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseLike;
import com.obsalia.infra.model.CourseLikeProvider;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.playlists.dialog.ChoosePlaylistDialog;
import com.obsalia.infra.utilities.StringFormatHelper;

import java.util.ArrayList;

public class CourseLikeAdapter<T> extends RecyclerViewAdapter<T, CourseLikeViewHolder> {
    /**
     * Bit mask of row options; this class reads bits 1, 2, 8, 16, 32, 64, 128, 256 and 512, and
     * the dragging methods change bit 128 at run time.
     */
    protected int flags;

    /**
     * True only when bit 1 is set and there are at least two items, so a single row shows no drag
     * handle.
     */
    private boolean movable;

    public int layoutResId;
    protected boolean tagImages;

    @SuppressWarnings("WeakerAccess")
    public CourseLikeAdapter(@NonNull Context context, int flags) {
        super(context);
        configure(context, flags);

        // Bit 1 is rejected by this constructor, as in the other one.
        if (checkViewType(1)) {
            throw new IllegalArgumentException("If items should be movable, use the constructor where you must pass the DynamicListView.");
        }
    }

    @SuppressWarnings("WeakerAccess")
    public CourseLikeAdapter(@NonNull Context context) {
        // No flags: rows use the default layout, bind title, image and the selection background,
        // and hide any playlist button or drag handle.
        super(context, null);
        configure(context, 0);

        if (checkViewType(1)) {
            throw new IllegalArgumentException("If items should be movable, use the constructor where you must pass the DynamicListView.");
        }
    }

    @Override
    public final CourseLikeViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
        CourseLikeViewHolder viewHolder = null;

        View view;
        // Type 2 headers use the one-argument holder, which always injects its views; type 1
        // inflates a different layout and goes through the three-argument holder.
        if (type == 2) {
            view = this.inflater.inflate(2130903136, parent, false);
            viewHolder = new CourseLikeViewHolder(view);
        } else {
            view = null;
            if (type == 1) {
                view = this.inflater.inflate(2130903138, parent, false);
            }
            viewHolder = new CourseLikeViewHolder(view, this, false);
        }

        return viewHolder;
    }

    @Override
    public final void onBindHeaderViewHolder(CourseLikeViewHolder viewHolder, int position) {
        ListItem item = (ListItem) getItemByType(position, "itemTypeHeader");
        viewHolder.title.setText(item.getTitle());
    }

    @Override
    public final int getHeaderViewType(int position) {
        // The header's ListItem must wrap a SimpleListItem; its type is what BaseCoursesFragment
        // compares with 1 to open the filter menu.
        ListItem item = (ListItem) getItemByType(position, "itemTypeHeader");

        SimpleListItem headerInfo = (SimpleListItem) item.getObject();

        return headerInfo.getType();
    }

    @Override
    public final CourseLikeViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
        View view = this.inflater.inflate(2130903207, parent, false);

        // Footer holders pass isFooter true, so their views are not injected and every view field
        // stays null.
        return new CourseLikeViewHolder(view, this, true);
    }

    public void bindItem(CourseLikeViewHolder viewHolder, int position) {
        Object obj = getItem(position);

        // Items that are not CourseLikeProvider, or that give a null CourseLike, are not bound.
        if (obj instanceof CourseLikeProvider) {
            CourseLike courseLike = ((CourseLikeProvider) obj).getCourseLike();
            if (courseLike != null) {
                bindCourseLike(viewHolder, courseLike, position);
            }
        }
    }

    protected void showPlaylistDialog(int dataPosition) {
        // A ClassCastException, from an item that is not a ListItem or a context that is not a
        // BaseActivity, is swallowed and no dialog opens.
        try {
            Object obj = getItem(dataPosition);
            ListItem listItem = (ListItem) obj;
            BaseActivity activity = (BaseActivity) this.context;

            if (listItem.isCourse()) {
                ChoosePlaylistDialog choosePlaylistDialog = ChoosePlaylistDialog.newInstance(listItem.getCourse(), this);
                FragmentManager fm = activity.getSupportFragmentManager();
                choosePlaylistDialog.show(fm, "playlistDialog");
            }
        } catch (ClassCastException e) {
            // items that are not list items open no dialog
        }
    }

    public void bindCourseLike(CourseLikeViewHolder viewholder, CourseLike course, @IntRange final int dataPosition) {
        viewholder.image.loadImageable(course);
        viewholder.title.setText(course.getTitle());

        // author or release info
        if (checkViewType(32)) {
            if (viewholder.author != null) {
                String authorsString = course.getAuthorsString(true);

                // A null authors string hides the view instead of showing empty text; bit 32 takes
                // precedence over 256.
                if (authorsString == null) {
                    viewholder.author.setVisibility(View.GONE);
                } else {
                    viewholder.author.setText(authorsString);
                    viewholder.author.setVisibility(View.VISIBLE);
                }
            }
        } else if (checkViewType(256)) {
            if (viewholder.author != null) {
                setReleaseInfo(viewholder.author, course);
            } else if (viewholder.subtitle != null) {
                setReleaseInfo(viewholder.subtitle, course);
            }
        }

        // playlists
        if (checkViewType(8 | 512)) {
            // Either bit 8 or bit 512 turns on playlist controls, and the row layout must then
            // contain a playlist button or binding throws.
            if (viewholder.playlist != null) {
                viewholder.playlist.setTag(Integer.valueOf(dataPosition));

                // Without queue access the button is hidden even when the flag is set.
                if (Persona.hasQueueAccess()) {
                    viewholder.playlist.setVisibility(View.VISIBLE);
                    viewholder.playlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPlaylistDialog(dataPosition);
                        }
                    });

                    // The icon differs for courses that are already in a playlist.
                    if (course.isInPlaylist()) {
                        viewholder.playlist.setImageResource(2130837883);
                    } else {
                        viewholder.playlist.setImageResource(2130837880);
                    }
                } else {
                    viewholder.playlist.setVisibility(View.GONE);
                }
            } else {
                throw new IllegalArgumentException("Flag FLAG_SHOW_PLAYLIST_CONTROLS is set, but playlist view is null.");
            }
        } else if (viewholder.playlist != null) {
            viewholder.playlist.setVisibility(View.GONE);
        }

        // drag and drop; flag 128 hides the handles while dragging
        if (checkViewType(1)) {
            // Bit 1 requires a drag view; the holder itself is stored as its tag.
            if (viewholder.drag != null) {
                viewholder.drag.setTag(viewholder);

                // Example: with bit 1 and one item, movable is false and the handle is GONE; with
                // three items it is VISIBLE, and INVISIBLE while bit 128 is set by startDragging.
                if (movable) {
                    if (checkViewType(128)) {
                        viewholder.drag.setVisibility(View.INVISIBLE);
                    } else {
                        viewholder.drag.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewholder.drag.setVisibility(View.GONE);
                }
            } else {
                throw new IllegalArgumentException("Flag FLAG_ITEMS_ARE_MOVABLE is set, but drag view is null.");
            }
        } else {
            if (viewholder.drag != null) {
                viewholder.drag.setVisibility(View.GONE);
            }
        }

        // remaining time or title padding
        if (checkViewType(2)) {
            // Bit 2 shows the remaining time in the subtitle; bit 64 applies only when 2 is absent
            // and removes the title's padding.
            if (viewholder.subtitle != null) {
                viewholder.subtitle.setVisibility(View.VISIBLE);
                viewholder.subtitle.setText(StringFormatHelper.formatMinutes(course.getSecondsRemaining(), true));
            }
        } else if (checkViewType(64)) {
            if (viewholder.title != null) {
                viewholder.title.setPadding(0, 0, 0, 0);
            }
        }

        // selection background
        if (!checkViewType(8)) {
            // Rows with bit 8 keep their layout background; otherwise the background shows the
            // selection state when selection is enabled, with a color for selected courses.
            if (selectionEnabled) {
                if (course.isSelected()) {
                    viewholder.itemRoot.setBackgroundColor(this.context.getResources().getColor(2131558534));
                } else {
                    viewholder.itemRoot.setBackgroundResource(2130837948);
                }
            } else {
                viewholder.itemRoot.setBackgroundResource(2130837958);
            }
        }

        // additional text
        if (checkViewType(16)) {
            // Shows the same remaining seconds as bit 2, formatted with false instead of true.
            if (viewholder.additionalText != null) {
                viewholder.additionalText.setVisibility(View.VISIBLE);
                viewholder.additionalText.setText(StringFormatHelper.formatMinutes(course.getSecondsRemaining(), false));
            }
        }
    }

    private static void setReleaseInfo(@NonNull TextView textView, @NonNull CourseLike course) {
        textView.setVisibility(View.VISIBLE);
        // The CourseLike must be a Course, or this cast throws. Without a release date, the text
        // is cleared.
        Course cType = (Course) course;
        if (cType.DateReleasedUtc != null) {
            // Gives the formatted release date and the short duration joined by a bullet with two
            // spaces on each side.
            String releaseString = StringFormatHelper.formatApiDate(cType.DateReleasedUtc)
                    + "  \u2022  "
                    + StringFormatHelper.formatDurationShort(cType.DurationInSeconds);
            textView.setText(releaseString);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
        }
    }

    @Override
    public CourseLikeViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
        return createCourseViewHolder(parent, type);
    }

    @Override
    public void onBindContentViewHolder(CourseLikeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public final void setItems(ArrayList<T> items) {
        super.setItems(items);

        // The item count may have changed, so movable is recomputed; for example going from one
        // item to two enables drag handles when bit 1 is set.
        updateMovable();
    }

    public CourseLikeViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // layoutResId was chosen by configure from bit 8.
        View view = this.inflater.inflate(this.layoutResId, parent, false);
        CourseLikeViewHolder vh = new CourseLikeViewHolder(view, this, false);

        // configure sets tagImages to true, so every image is tagged with this adapter's
        // toString().
        if (this.tagImages && vh.image != null) {
            vh.image.setTag(toString());
        }

        return vh;
    }

    public final boolean checkViewType(int flag) {
        // True when any bit of flag is set: checkViewType(3) is true for bit 1 or bit 2, and
        // checkViewType(8 | 512) for either of those.
        return (this.flags & flag) != 0;
    }

    public final void configure(@NonNull Context context, int flags) {
        // Calls the base initialize directly, so a subclass override of initialize is not invoked
        // from here.
        super.initialize(context);

        this.flags = flags;

        // Example: 40 (32 | 8) has neither bit 1 nor bit 2, so it passes and gets the playlist
        // layout; 10 (8 | 2) throws; 768 (512 | 256) lacks bit 8 and gets the default layout.
        if (checkViewType(8)) {
            if (checkViewType(3)) {
                throw new IllegalArgumentException("FLAG_SHOW_PLAYLIST_CONTROLS cannot be combined with other flags currently.");
            }
            this.layoutResId = 2130903149;
        } else {
            this.layoutResId = 2130903144;
        }

        updateMovable();
        this.tagImages = true;
    }

    public final void startDragging() {
        // Does nothing when already dragging, which avoids a redundant redraw;
        // notifyDataSetChanged rebinds the rows so movable handles turn INVISIBLE.
        if (!checkViewType(128)) {
            this.flags = this.flags | 128;

            notifyDataSetChanged();
        }
    }

    public final void stopDragging() {
        // Clears bit 128 and rebinds so the handles of a movable list are visible again.
        if (checkViewType(128)) {
            this.flags = this.flags & ~128;

            notifyDataSetChanged();
        }
    }

    private void updateMovable() {
        this.movable = getItemCount() > 1 && checkViewType(1);
    }
}
