/*
 * Shows a playlist's items (courses, videos and chapters) as course-style rows that the user can
 * reorder by dragging. The constructor builds a display-mode bit set from the playlist kind,
 * orientation and device size, and bindCourseLike reads those bits back through checkViewType.
 * During a drag, onItemMove swaps entries in place and records where the drag began and where it
 * currently is. onDragCleared then reports the final position to swapListener once and resets both
 * positions to -1.
 */
package com.obsalia.playlists;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.obsalia.android.root.R;
import com.obsalia.courses.CourseLikeAdapter;
import com.obsalia.courses.CourseLikeViewHolder;
import com.obsalia.infra.app.list.adapter.ItemTouchHelperAdapter;
import com.obsalia.infra.app.list.adapter.SimpleItemTouchHelperCallback;
import com.obsalia.infra.model.CourseLike;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.utilities.ViewHelper;

import java.util.Collections;

public class PlaylistDetailAdapter extends CourseLikeAdapter<PlaylistItem>
    implements ItemTouchHelperAdapter {
  /**
   * Receives the holder when its drag handle is pressed, so the owner can start the touch helper's
   * drag.
   */
  private final SimpleItemTouchHelperCallback.OnStartDragListener startDragListener;
  /**
   * Package-private and set from outside; when null, finished drags are not reported.
   */
  SimpleItemTouchHelperCallback.OnItemSwapListener swapListener;
  /**
   * Stays at -1 between drags; otherwise holds the last target position of the current drag.
   */
  private int toPosition = -1;
  /**
   * Captured on the first move of a drag and kept until onDragCleared resets it.
   */
  private int fromPosition = -1;

  private PlaylistDetailAdapter(Context context, boolean organizationPlaylist,
                                SimpleItemTouchHelperCallback.OnStartDragListener startDragListener) {
    super(context);
    this.startDragListener = startDragListener;

    // The landscape and tablet flags come from the superclass. For example, a personal playlist on
    // a phone gives 3|4 = 7, and an organization playlist on a portrait tablet gives 2|0x20 = 34.
    int displayMode = organizationPlaylist ? 2 : 3;
    if (landscape || !tablet) {
      displayMode |= 4;
    }
    // 0x20 is the same bit as the 32 tested by checkViewType in bindCourseLike, and it is set only
    // on a portrait tablet.
    configure(context, !landscape && tablet ? displayMode | 0x20 : displayMode);
  }

  public PlaylistDetailAdapter(Context context, boolean organizationPlaylist,
                               SimpleItemTouchHelperCallback.OnStartDragListener startDragListener, byte unused) {
    // The byte argument is ignored; all the setup happens in the private constructor.
    this(context, organizationPlaylist, startDragListener);
  }

  @Override public final void bindCourseLike(final CourseLikeViewHolder holder, final CourseLike like, int position) {
    // Throws ClassCastException if the adapter ever holds a CourseLike that is not a PlaylistItem.
    PlaylistItem item = (PlaylistItem) like;
    // The superclass binds the shared fields first, so the title set below for videos and chapters
    // replaces the default one.
    super.bindCourseLike(holder, like, position);
    // The handle always consumes the touch. A drag starts only on ACTION_DOWN.
    holder.drag.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
          startDragListener.onStartDrag(holder);
        }
        return true;
      }
    });

    // Course items keep the superclass binding and only hide the overlay. Items of any other type
    // are labelled with the course they come from.
    if (item.ItemType == PlaylistItem.ITEM_TYPE_COURSE) {
      if (holder.overlay != null) {
        holder.overlay.setVisibility(View.GONE);
      }
    } else {
      // Built for every non-course type, so unknown types still get the course name in the author
      // or subtitle view.
      String courseName = context.getString(R.string.item_lvl_playlist_from_course, item.CourseName);
      if (item.ItemType == PlaylistItem.ITEM_TYPE_VIDEO) {
        holder.title.setText(Html.fromHtml(context.getString(R.string.item_lvl_playlist_video, like.getTitle())));
        if (holder.overlay != null) {
          ViewHelper.showOverlay(holder.overlay);
        }
      } else if (item.ItemType == PlaylistItem.ITEM_TYPE_CHAPTER) {
        holder.title.setText(Html.fromHtml(context.getString(R.string.item_lvl_playlist_chapter, like.getTitle())));
        if (holder.overlay != null) {
          ViewHelper.showOverlay(holder.overlay);
        }
      }
      // The author view is shown only when the 32 (0x20) bit is set, meaning a portrait tablet.
      if (checkViewType(32) && holder.author != null) {
        holder.author.setVisibility(View.VISIBLE);
        holder.author.setText(courseName);
      }
      // The subtitle shows the course name only when bit 2 is set and bit 32 is not; otherwise it
      // is hidden but still takes up space.
      if (checkViewType(2) && !checkViewType(32)) {
        if (holder.subtitle != null) {
          holder.subtitle.setText(courseName);
        }
      } else {
        if (holder.subtitle != null) {
          holder.subtitle.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

    @Override public final void onItemMove(int fromPosition, int toPosition) {
    // A drag arrives as a chain of single-step moves. For example, dragging row 0 to row 2 calls
    // (0,1) and then (1,2), which leaves fromPosition at 0 and toPosition at 2.
    if (this.fromPosition < 0) {
      this.fromPosition = fromPosition;
    }
    this.toPosition = toPosition;
    // Swapping step by step keeps the backing list in the same order as the rows on screen.
    Collections.swap(getItems(), fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
  }

  @Override public final void onItemDismiss(int position) {
    getItems().remove(position);
    // Announces one removed row at the index that was just taken out of the list.
    notifyItemRangeRemoved(position, 1);
  }

  @Override public final void onDragCleared() {
    // A drag that returns to its starting row, for example from 0 back to 0, is not reported.
    if (swapListener != null && toPosition >= 0 && fromPosition != toPosition) {
      swapListener.onItemSwap(getItem(toPosition), toPosition);
    }
    // Resetting to -1 lets the next drag capture its own starting position in onItemMove.
    toPosition = -1;
    fromPosition = -1;
  }
}
