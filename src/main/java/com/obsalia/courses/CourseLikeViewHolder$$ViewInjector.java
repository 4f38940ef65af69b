/*
 * Assigns a CourseLikeViewHolder's view fields by looking up resource IDs in the given source, and
 * reset sets all nine fields back to null.
 */
package com.obsalia.courses;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.infra.widgets.images.CourseImage;

public class CourseLikeViewHolder$$ViewInjector<T extends CourseLikeViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // Every view may be missing and left null except the title, which must exist in the
        // layout; the string names the field in the error ButterKnife raises when it is missing.
        target.itemRoot = finder.findOptionalView(source, 2131755310);
        target.image = (CourseImage) finder.findOptionalView(source, 2131755107);
        target.overlay = (ImageView) finder.findOptionalView(source, 2131755321);
        target.title = (TextView) finder.findRequiredView(source, 2131755111, "field 'title'");
        target.subtitle = (TextView) finder.findOptionalView(source, 2131755311);
        target.drag = finder.findOptionalView(source, 2131755312);
        target.playlist = (ImageButton) finder.findOptionalView(source, 2131755313);
        target.author = (TextView) finder.findOptionalView(source, 2131755315);
        target.additionalText = (TextView) finder.findOptionalView(source, 2131755314);
    }

    @Override
    public void reset(T target) {
        target.itemRoot = null;
        target.image = null;
        target.overlay = null;
        target.title = null;
        target.subtitle = null;
        target.drag = null;
        target.playlist = null;
        target.author = null;
        target.additionalText = null;
    }
}
