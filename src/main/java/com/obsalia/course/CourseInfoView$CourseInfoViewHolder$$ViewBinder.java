/*
 * Connects a course info holder to its layout by filling the holder's view fields through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id inside the given
 * source, casts it to the field's widget type and stores it on the holder. unbind clears the same
 * sixteen fields. The fields can be used only after bind has run, and they read null again after
 * unbind.
 */
package com.obsalia.course;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.buttons.IconButton;

public class CourseInfoView$CourseInfoViewHolder$$ViewBinder<T extends CourseInfoView.CourseInfoViewHolder> implements ButterKnife.ViewBinder {
  /**
   * The target is cast to CourseInfoViewHolder whatever T is, so passing any other object throws
   * ClassCastException. findRequiredView fails when an id is missing, so the layout must contain
   * all sixteen ids.
   */
  @Override public final void bind(final ButterKnife.Finder finder, final Object target, Object source) {
    CourseInfoView.CourseInfoViewHolder targetView = (CourseInfoView.CourseInfoViewHolder) target;
    // The last argument names the field in the error raised when no view with this id is found in
    // source.
    targetView.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    targetView.facts = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.facts, "field 'facts'");
    targetView.description = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.description, "field 'description'");
    targetView.softwareRow = (TableRow) finder.findRequiredView(source, com.obsalia.android.root.R.id.software_row, "field 'softwareRow'");
    targetView.software = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.software, "field 'software'");
    targetView.subjectRow = (TableRow) finder.findRequiredView(source, com.obsalia.android.root.R.id.subject_row, "field 'subjectRow'");
    targetView.subject = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.subject, "field 'subject'");
    // The container field takes the view with id facts_container, and it is typed only as
    // ViewGroup, so any layout class fits.
    targetView.container = (ViewGroup) finder.findRequiredView(source, com.obsalia.android.root.R.id.facts_container, "field 'container'");
    targetView.authorsTitle = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.authors_title, "field 'authorsTitle'");
    // authors is a ViewGroup rather than a TextView, so it holds child views rather than text.
    targetView.authors = (ViewGroup) finder.findRequiredView(source, com.obsalia.android.root.R.id.authors, "field 'authors'");
    targetView.infoContainer = (ViewGroup) finder.findRequiredView(source, com.obsalia.android.root.R.id.info_container, "field 'infoContainer'");
    targetView.icon = (ImageView) finder.findRequiredView(source, com.obsalia.android.root.R.id.icon, "field 'icon'");
    // The four IconButton lookups require the layout to declare that exact widget class or a
    // subclass, or the cast fails.
    targetView.audioOnly = (IconButton) finder.findRequiredView(source, com.obsalia.android.root.R.id.audio_only, "field 'audioOnly'");
    targetView.download = (IconButton) finder.findRequiredView(source, com.obsalia.android.root.R.id.download, "field 'download'");
    targetView.playlist = (IconButton) finder.findRequiredView(source, com.obsalia.android.root.R.id.playlist, "field 'playlist'");
    targetView.bookmark = (IconButton) finder.findRequiredView(source, com.obsalia.android.root.R.id.bookmark, "field 'bookmark'");

  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the views after unbinding.
   */
  @Override public final void unbind(Object target) {
    CourseInfoView.CourseInfoViewHolder targetView = (CourseInfoView.CourseInfoViewHolder) target;
    targetView.title = null;
    targetView.facts = null;
    targetView.description = null;
    targetView.softwareRow = null;
    targetView.software = null;
    targetView.subjectRow = null;
    targetView.subject = null;
    targetView.container = null;
    targetView.authorsTitle = null;
    targetView.authors = null;
    targetView.infoContainer = null;
    targetView.icon = null;
    targetView.audioOnly = null;
    targetView.download = null;
    targetView.playlist = null;
    targetView.bookmark = null;

  }
}
