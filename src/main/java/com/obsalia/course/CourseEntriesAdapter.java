/*
 * Turns a course's CourseEntry list into RecyclerView rows. The entry's Type picks a layout, and
 * one CourseEntriesViewHolder class serves every layout, with its optional views left null where a
 * layout lacks them. Binding switches on the same Type to fill only the views that layout has.
 * Header rows take a separate path that builds a CourseInfoView with an expand/collapse toggle.
 * initialize reads the icons and the premium flag once from resources and the shared Session.
 */
package com.obsalia.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.User;
import com.obsalia.infra.utilities.AnimationHelper;
import com.obsalia.infra.utilities.StringFormatHelper;

/**
 * Adapter for one course's entry list. Each CourseEntry's Type is its view type: 0, 1, 3 and 4 are
 * content rows and 2 is the course-info header.
 * 5 is the quiz row that follows a chapter's videos.
 */
public class CourseEntriesAdapter extends RecyclerViewAdapter {
    /**
     * Cached in initialize. The locked icon replaces the access image on rows the user can't play,
     * and the offline icon's width sizes the title's right padding.
     */
    protected Drawable lockedIcon,
            offlineIcon;
    /**
     * True only when the session is logged in, has a user, and that user has no free account; it
     * stays false until initialize runs.
     */
    protected boolean premiumUser = false;

    public CourseEntriesAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void initialize(@NonNull Context context) {
        super.initialize(context);

        lockedIcon = ContextCompat.getDrawable(context, 2130837917);
        offlineIcon = ContextCompat.getDrawable(context, 2130837798);

        Session session = Session.get();
        User user = session.user;
        premiumUser = session.isLoggedIn() && user != null && !user.hasFreeAccount();

        // Lets setViewActivated mark the selected video row during binding.
        selectionEnabled = true;
    }

    @Override
    public final int getContentViewType(int position) {
        // The entry's Type is returned unchanged, so every Type a content entry can carry must be
        // handled in both onCreateContentViewHolder and onBindContentViewHolder.
        CourseEntry entry = (CourseEntry) getItem(position);
        return entry.Type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case CourseEntry.TYPE_CHAPTER:
                view = inflater.inflate(2130903153, parent, false);
                // Chapter rows use the holder constructor that doesn't hand the adapter to the
                // base holder; all other types share the two-argument constructor at the end.
                return new CourseEntriesViewHolder(this, view, (byte) 0);
            case CourseEntry.TYPE_VIDEO:
                view = inflater.inflate(2130903152, parent, false);
                break;
            case CourseEntry.TYPE_SUGGESTION:
                view = inflater.inflate(2130903146, parent, false);
                break;
            case CourseEntry.TYPE_SUGGESTIONS_HEADER:
                view = inflater.inflate(2130903147, parent, false);
                break;
            case CourseEntry.TYPE_CHAPTER_LEVEL_QUIZ:
                view = inflater.inflate(R.layout.list_item_course_chapter_quiz, parent, false);
                break;
            default:
                //unhandled viewType
                break;
        }
        return new CourseEntriesViewHolder(this, view);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseEntriesViewHolder viewHolder = (CourseEntriesViewHolder) holder;
        CourseEntry entry = (CourseEntry) getItem(position);
        switch (entry.Type) {
            case CourseEntry.TYPE_CHAPTER:
                viewHolder.title.setText(entry.Title);
                viewHolder.length.setText(entry.getFormattedLengthForTables(context));
                break;
            case CourseEntry.TYPE_VIDEO:
                viewHolder.watched.setVisibility(entry.Video.Watched ? View.VISIBLE : View.GONE);

                // The offline badge needs both a stored copy and course access from Persona; the
                // padding below repeats this same test.
                if (entry.Video.isAvailableOffline() && Persona.canAccessCurrentCourse()) {
                    viewHolder.offline.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.offline.setVisibility(View.GONE);
                }

                // A video is playable when the user has access and either the session is online or
                // the video is stored offline. For example, an offline session with a video that
                // isn't stored shows the lock and a disabled title even when HasAccess is true.
                if (entry.Video.HasAccess && (!Session.get().offline || entry.Video.isAvailableOffline())) {
                    viewHolder.title.setEnabled(true);
                    viewHolder.access.setImageDrawable(ContextCompat.getDrawable(context, 2130837920));
                } else {
                    viewHolder.title.setEnabled(false);
                    // mutate gives this use its own drawable state instead of changing state
                    // shared with other uses of the cached icon.
                    viewHolder.access.setImageDrawable(lockedIcon.mutate());
                }

                viewHolder.title.setText(entry.Title);
                viewHolder.length.setText(entry.getFormattedLengthForTables(context));
                // Right padding is set on every bind, either to the offline icon's width or to
                // zero, so a recycled holder never keeps room reserved from an earlier offline
                // row.
                viewHolder.title.setPadding(
                        viewHolder.title.getPaddingLeft(),
                        viewHolder.title.getPaddingTop(),
                        entry.Video.isAvailableOffline() && Persona.canAccessCurrentCourse() ? offlineIcon.getIntrinsicWidth() : 0,
                        viewHolder.title.getPaddingBottom()
                );

                // Video rows are the only content rows marked as activated by position.
                setViewActivated(viewHolder.itemView, position);
                break;
            case CourseEntry.TYPE_SUGGESTION:
                viewHolder.image.setImageable(entry.course);
                viewHolder.title.setText(entry.course.Title);
                // The subtitle reads release date, then a bullet, then duration.
                viewHolder.subtitle.setText(StringFormatHelper.formatApiDate(entry.course.DateOriginallyReleasedUtc) + "  \u2022  " + StringFormatHelper.formatDuration(entry.course.DurationInSeconds));
                break;
            case CourseEntry.TYPE_SUGGESTIONS_HEADER:
                // A null list means suggestions are still loading, so the spinner and title both
                // show. Once loaded, the spinner hides and the title shows only if at least one
                // suggestion came back.
                if (entry.course.getLoadedSuggestedCourses() == null) {
                    viewHolder.loading.setVisibility(View.VISIBLE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    if (entry.course.getLoadedSuggestedCourses().size() == 0) {
                        viewHolder.title.setVisibility(View.GONE);
                    } else {
                        viewHolder.title.setVisibility(View.VISIBLE);
                    }
                    viewHolder.loading.setVisibility(View.GONE);
                }
                break;
            case CourseEntry.TYPE_CHAPTER_LEVEL_QUIZ:
                viewHolder.title.setText(R.string.chapter_level_quiz);
                break;
            default:
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Only the course-info type gets a header holder; any other header type yields null.
        if (viewType == CourseEntry.TYPE_COURSE_INFO) {
            final CourseInfoView view = new CourseInfoView(context);
            // The adapter's context must be a CourseActivity here, or this cast throws.
            view.setCourseActivity((CourseActivity) context);
            view.getClickableArea().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View clickableArea = view.getClickableArea();
                    ViewGroup parent = (ViewGroup)(clickableArea.getParent());
                    ViewGroup expandableView = (ViewGroup) parent.findViewById(R.id.expandable_layout);
                    ImageView arrow = (ImageView) parent.findViewById(R.id.coursev1_info_arrow);

                    if (expandableView != null) {
                        // A measured height over 50 is taken as expanded and collapses. Anything
                        // up to 50, such as 0 after a collapse, expands.
                        if (expandableView.getMeasuredHeight() > 50) {
                            arrow.setImageResource(2130837802);
                            AnimationHelper.collapse(expandableView);
                        } else {
                            arrow.setImageResource(2130837793);
                            // Measures at the clickable area's exact width with unbounded height,
                            // so the measured height is the full content height that expand
                            // animates to.
                            expandableView.measure(
                                    View.MeasureSpec.makeMeasureSpec(clickableArea.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            AnimationHelper.expand(expandableView, expandableView.getMeasuredHeight());
                        }
                    }
                }
            });
            CourseEntriesViewHolder holder = new CourseEntriesViewHolder(this, view);
            // infoView carries no injection annotation, so it is set by hand here for
            // onBindHeaderViewHolder to reach.
            holder.infoView = view;
            return holder;
        }
        return null;
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseEntriesViewHolder viewHolder = (CourseEntriesViewHolder) holder;
        // Header entries are looked up by position among the header items, not in the content
        // list.
        CourseEntry entry = (CourseEntry) getItemByType(position, "itemTypeHeader");
        if (entry.Type == CourseEntry.TYPE_COURSE_INFO) {
            viewHolder.infoView.setData(entry);
        }
    }

    @Override
    public final int getHeaderViewType(int position) {
        // The header type is looked up through getItemByType, as binding looks up the header.
        CourseEntry entry = (CourseEntry) getItemByType(position, "itemTypeHeader");
        return entry.Type;
    }
}
