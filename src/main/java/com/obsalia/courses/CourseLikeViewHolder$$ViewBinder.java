/*
 * Wires the views of a course row into the fields of a CourseLikeViewHolder. bind looks each view
 * up by resource ID in the given source through the Butter Knife finder, and unbind sets the same
 * eleven fields back to null. Only title is required, so the other ten fields stay null when the
 * layout lacks their view.
 */
package com.obsalia.courses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.CourseImage;

public class CourseLikeViewHolder$$ViewBinder<T extends CourseLikeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rootView = finder.findOptionalView(source, R.id.item_root);
        // The image and title IDs come from the design support library's R, not the app's R.
        target.image = (CourseImage) finder.findOptionalView(source, android.support.design.R.id.image);
        target.lockIcon = (ImageView) finder.findOptionalView(source, R.id.lock_icon);
        target.inactiveView = (FrameLayout) finder.findOptionalView(source, R.id.inactive_view);
        // Each cast fails if a view with this ID exists but has a different type.
        target.overlay = (ImageView) finder.findOptionalView(source, R.id.overlay);
        // findRequiredView fails when title is absent, and its error message names the field.
        target.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
        target.subtitle = (TextView) finder.findOptionalView(source, R.id.subtitle);
        // The drag handle is stored as a plain View, so any view type can carry this ID.
        target.dragHandle = finder.findOptionalView(source, R.id.drag);
        target.playlistButton = (ImageButton) finder.findOptionalView(source, R.id.playlist);
        target.author = (TextView) finder.findOptionalView(source, R.id.author);
        target.additionalText = (TextView) finder.findOptionalView(source, R.id.additional_text);
    }

    @Override
    public final void unbind(T target) {
        // Every field set in bind must also be cleared here.
        target.rootView = null;
        target.image = null;
        target.lockIcon = null;
        target.inactiveView = null;
        target.overlay = null;
        target.title = null;
        target.subtitle = null;
        target.dragHandle = null;
        target.playlistButton = null;
        target.author = null;
        target.additionalText = null;
    }
}
