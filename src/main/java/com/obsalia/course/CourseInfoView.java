/*
 * A compound LinearLayout that shows one course's details and three action buttons: audio-only,
 * download and playlist. It fills a title, a facts line, an HTML description, one row per author,
 * and the software and subject tag rows. Button clicks are forwarded to the CourseActivity held in
 * courseActivityRef, and clicks do nothing until setCourseActivity has been called. setData
 * refreshes button visibility and tints on every call, but fills the text and author content only
 * once, while the title is still empty. The host can collapse or expand the details with
 * setViewExpanded and narrow the text with setMakeRoomForMiniPlayer.
 */
package com.obsalia.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.api.Persona;
import com.obsalia.courses.CoursesByAuthorDialog;
import com.obsalia.infra.model.Author;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Tag;
import com.obsalia.infra.utilities.StringFormatHelper;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.infra.widgets.buttons.IconButton;
import com.obsalia.infra.widgets.images.ExtendedImageView;

import java.lang.ref.WeakReference;

public class CourseInfoView extends LinearLayout
{

    /**
     * Kept so setData can inflate author rows later, after initViews has run.
     */
    private LayoutInflater inflater;
    /**
     * Created once in initViews. Every public method reads views through it, so none may run
     * before construction finishes.
     */
    CourseInfoViewHolder holder;

    /**
     * Null until setCourseActivity is called. Each use checks both the reference and its referent,
     * so a click or setData call before attachment, or after the activity is collected, is
     * ignored.
     */
    WeakReference<CourseActivity> courseActivityRef;

    /**
     * All three constructors end in initViews, so every inflation path binds the holder and wires
     * the buttons the same way.
     */
    public CourseInfoView(Context context)
    {
        super(context);

        initViews(context);
    }

    public CourseInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public CourseInfoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view and
     * ButterKnife can find them by ID.
     */
    private void initViews(Context context)
    {
        inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.course_info_view, this, true);

        holder = new CourseInfoViewHolder(this);
        // The details start collapsed.
        holder.infoContainer.setVisibility(View.GONE);
        // Replaces the inflated params with LinearLayout params, because this view is the parent:
        // full width, height wrapping the content.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        holder.infoContainer.setLayoutParams(layoutParams);

        holder.download.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (courseActivityRef != null && courseActivityRef.get() != null)
                {
                    courseActivityRef.get().openDownloads();
                }
            }
        });
        holder.playlist.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (courseActivityRef != null && courseActivityRef.get() != null)
                {
                    courseActivityRef.get().openPlaylistDialog();
                }
            }
        });
        holder.audioOnly.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (courseActivityRef != null && courseActivityRef.get() != null)
                {
                    // The tint is refreshed right after the toggle, using the activity's current
                    // course so that its ID reads the new audio-only state.
                    courseActivityRef.get().toggleAudioOnly();
                    updateAudioOnlyTint(courseActivityRef.get().course);
                }
            }
        });

        // All three buttons start with the white43 tint, which is also the inactive tint in
        // updateAudioOnlyTint.
        holder.download.setTintColor(App.getInstance().getResources().getColor(R.color.white43));
        holder.playlist.setTintColor(App.getInstance().getResources().getColor(R.color.white43));
        holder.audioOnly.setTintColor(App.getInstance().getResources().getColor(R.color.white43));

    }

    /**
     * Must be called before setData for the content fill to happen, since setData skips that block
     * while no activity is attached.
     */
    public void setCourseActivity(@NonNull CourseActivity courseActivity)
    {
        this.courseActivityRef = new WeakReference<>(courseActivity);
    }

    /**
     * Wraps a bare Course in a new CourseEntry whose only set field is course, so it can go
     * through the same setData path.
     */
    public void setCourse(@NonNull Course course)
    {
        CourseEntry courseEntry = new CourseEntry();
        courseEntry.course = course;
        setData(courseEntry);
    }

    /**
     * The returned container is where the host attaches a click handler, for example to toggle
     * setViewExpanded.
     */
    public View getClickableArea()
    {
        return holder.container;
    }

    /**
     * The details wrapper and the title icon are always in opposite states: expanded hides the
     * icon, collapsed shows it.
     */
    public void setViewExpanded(boolean expanded)
    {
        if (expanded)
        {
            holder.infoContainer.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }
        else
        {
            holder.infoContainer.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the true branch changes the title, facts and padding. A later call with false hides the
     * icon but keeps single-line text and the 36dp top padding on the description.
     */
    public void setIsExpandable(boolean isExpandable)
    {
        holder.icon.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
        if (isExpandable)
        {
            holder.title.setSingleLine();
            holder.facts.setSingleLine();
            holder.description.setPadding(0,Utilities.dpToPx(36.0F),0,0);
        }
    }

    /**
     * Keyed by course.ID in VideoplayerSettings: white3 when audio-only is active for that course,
     * white43 otherwise.
     */
    public final void updateAudioOnlyTint(@NonNull Course course)
    {
        if (VideoplayerSettings.getInstance().isAudioOnlyActive(course.ID))
        {
            holder.audioOnly.setTintColor(App.getInstance().getResources().getColor(R.color.white3));
        }
        else
        {
            holder.audioOnly.setTintColor(App.getInstance().getResources().getColor(R.color.white43));
        }
    }

    /**
     * Picks the "added" or "add" icon from playlist membership, then resets the tint to white43
     * after the icon is set.
     */
    public final void updatePlaylistIcon(@NonNull Course course)
    {
        if (course.isInPlaylist())
        {
            holder.playlist.setIcon(R.drawable.ic_playlist_added_white_24dp);
        }
        else
        {
            holder.playlist.setIcon(R.drawable.ic_playlist_add_white_24dp);
        }
        holder.playlist.setTintColor(App.getInstance().getResources().getColor(R.color.white43));
    }

    /**
     * Right padding is 220dp plus twice padding_default. For example, if 220dp converts to 440px
     * and padding_default is 16px, the title and facts get 472px of right padding.
     */
    public void setMakeRoomForMiniPlayer(boolean makeRoom)
    {
        if (makeRoom)
        {
            final int miniPlayerWidth = Utilities.dpToPx(220.0F);
            final int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.padding_default) * 2;
            holder.title.setPadding(0, 0, miniPlayerWidth + paddingRight, 0);
            holder.facts.setPadding(0, 0, miniPlayerWidth + paddingRight, 0);
            // With the room reserved, the buttons show icons only. The else branch restores the
            // padding and labels.
            holder.audioOnly.setTextVisibility(View.GONE);
            holder.playlist.setTextVisibility(View.GONE);
            holder.download.setTextVisibility(View.GONE);
        }
        else
        {
            holder.title.setPadding(0, 0, 0, 0);
            holder.facts.setPadding(0, 0, 0, 0);
            holder.audioOnly.setTextVisibility(View.VISIBLE);
            holder.playlist.setTextVisibility(View.VISIBLE);
            holder.download.setTextVisibility(View.VISIBLE);
        }
    }


    /**
     * The button visibility, tint and icon steps run on every call, so they stay current across
     * repeated calls.
     */
    public void setData(@NonNull CourseEntry entry)
    {
        holder.audioOnly.setVisibility(VISIBLE);
        // Download appears only for a signed-in user, and playlist only with queue access.
        // Audio-only is always shown.
        holder.download.setVisibility(Persona.isSignedIn() ? VISIBLE : GONE);
        holder.playlist.setVisibility(Persona.hasQueueAccess() ? VISIBLE : GONE);

        updateAudioOnlyTint(entry.course);
        updatePlaylistIcon(entry.course);

        Course course = entry.course;
        // do not reload the same data that we already have set
        if (holder.title.getText().length() <= 0 && courseActivityRef != null && courseActivityRef.get() != null)
        {
            // On non-tablet devices the buttons show icons only.
            if (!Utilities.isPhone(courseActivityRef.get()))
            {
                holder.download.setTextVisibility(View.GONE);
                holder.playlist.setTextVisibility(View.GONE);
                holder.audioOnly.setTextVisibility(View.GONE);
            }
            // Clears the author rows first, so filling again does not append duplicates.
            holder.authors.removeAllViews();
            if (entry.course.Authors != null)
            {
                for (int i = 0; i < entry.course.Authors.size(); i++)
                {
                    final Author author = entry.course.Authors.get(i);
                    // Passing the parent without attaching gives authorView layout params
                    // generated by holder.authors. The LinearLayout.LayoutParams cast below relies
                    // on that.
                    View authorView = inflater.inflate(R.layout.detail_auth_item, holder.authors, false);
                    if (author.Fullname != null)
                    {
                        ((TextView) authorView.findViewById(R.id.auth_name)).setText(Html.fromHtml(author.Fullname));
                    }
                    View courseByAuthorBtn = authorView.findViewById(R.id.courses_by_author_btn);
                    courseByAuthorBtn.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The final author captured in each loop pass gives each button its
                            // own author ID. The dialog is shown through the activity's support
                            // fragment manager.
                            CoursesByAuthorDialog.newInstance(author.getId()).show(courseActivityRef.get().getSupportFragmentManager(), "CoursesByAuthorDialog");
                        }
                    });
                    // While the session is offline, the courses-by-author button is hidden.
                    if (Session.get().offline)
                    {
                        courseByAuthorBtn.setVisibility(View.GONE);
                    }
                    else
                    {
                        courseByAuthorBtn.setVisibility(View.VISIBLE);
                    }
                    if (author.Bio != null)
                    {
                        TextView bioView = (TextView) authorView.findViewById(R.id.auth_bio);
                        bioView.setText(Html.fromHtml(author.Bio));
                        // LinkMovementMethod makes links in the HTML bio clickable.
                        bioView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    ExtendedImageView authorImageView = (ExtendedImageView) authorView.findViewById(R.id.auth_image);
                    // Sets the error drawable before loading, so a failed load shows the
                    // placeholder.
                    authorImageView.setErrorDrawableResource(R.drawable.user_thumb_loader);
                    // An empty image string hides the image view instead of loading an empty URL.
                    if (author.getImage(getContext()).length() > 0)
                    {
                        authorImageView.loadUrl(author.getImage(getContext()));
                        authorImageView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        authorImageView.setVisibility(View.GONE);
                    }

                    // Adds a 10dp top margin between author rows; the first row (i is 0) gets
                    // none.
                    if (i > 0)
                    {
                        ((LinearLayout.LayoutParams) authorView.getLayoutParams()).topMargin = Utilities.dpToPx(10.0F);
                    }

                    holder.authors.addView(authorView);

                }
            }
            holder.title.setText(entry.course.Title);
            // Built as release date, optional "Updated" plus update date, duration, then level,
            // joined by bullets. For example, a course with no update date produces "date  •
            // duration  •  level".
            String facts = "";
            facts += StringFormatHelper.formatApiDate(entry.course.DateOriginallyReleasedUtc);

            if (entry.course.hasUpdatedDate())
            {
                facts += "  •  " + App.getInstance().getString(R.string.updated) + " " + StringFormatHelper.formatApiDate(entry.course.DateUpdatedUtc);
            }

            facts += "  •  " + (StringFormatHelper.formatDurationShort(entry.course.DurationInSeconds));
            facts += "  •  " + (entry.course.getTag(getContext(), Tag.TYPE_LEVEL));

            holder.facts.setText(facts);

            // The description passes through fixLinkWhitespace before being parsed as HTML. It is
            // then made link-clickable like the bios.
            holder.description.setText(Html.fromHtml(Utilities.fixLinkWhitespace(entry.course.Description)));
            holder.description.setMovementMethod(LinkMovementMethod.getInstance());

            // The plural form follows getNumAuthors, so one author selects the singular form of
            // cd_authors.
            holder.authorsTitle.setText(App.getInstance().getResources().getQuantityText(R.plurals.cd_authors, entry.course.getNumAuthors()));

            // An empty tag string hides the whole table row. The same rule applies to subject
            // below, and length() is called on the tag without a null check.
            final String software = entry.course.getTag(getContext(), Tag.TYPE_SOFTWARE);
            if (software.length() > 0)
            {
                holder.software.setText(software);
                holder.softwareRow.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.softwareRow.setVisibility(View.GONE);
            }

            final String subject = entry.course.getTag(getContext(), Tag.TYPE_SUBJECT);
            if (subject.length() > 0)
            {
                holder.subject.setText(subject);
                holder.subjectRow.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.subjectRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fields are bound by ButterKnife from the inflated layout's IDs.
     */
    public static class CourseInfoViewHolder
    {
        @InjectView(R.id.course_authors_title)
        TextView authorsTitle;
        @InjectView(R.id.course_authors)
        ViewGroup authors;
        @InjectView(R.id.course_facts)
        TextView facts;
        @InjectView(R.id.descrHTML)
        TextView description;

        @InjectView(R.id.tagSoftware)
        TextView software;
        @InjectView(R.id.tagSoftwareRow)
        TableRow softwareRow;

        @InjectView(R.id.tagSubject)
        TextView subject;
        @InjectView(R.id.tagSubjectRow)
        TableRow subjectRow;

        @InjectView(R.id.course_title)
        TextView title;
        @InjectView(R.id.course_info_container)
        ViewGroup container;

        @InjectView(R.id.course_title_icon)
        ImageView icon;
        @InjectView(R.id.course_info_wrapper)
        ViewGroup infoContainer;
        @InjectView(R.id.button_audio_only)
        IconButton audioOnly;
        @InjectView(R.id.button_download)
        IconButton download;
        @InjectView(R.id.button_playlist)
        IconButton playlist;
        IconButton bookmark;

        public CourseInfoViewHolder(@NonNull View view)
        {
            // Needs the course_info_view layout already inflated into the given view, or the
            // annotated lookups cannot be resolved.
            ButterKnife.inject(this, view);
        }

    }
}
