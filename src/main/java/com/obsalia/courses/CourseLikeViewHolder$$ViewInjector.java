package com.obsalia.courses;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.infra.widgets.images.CourseImage;

/**
 * Assigns each holder field from its view id. reset nulls them all again.
 */
public class CourseLikeViewHolder$$ViewInjector<T extends CourseLikeViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.itemRoot = (View) finder.a(source, 2131755310);
        target.image = (CourseImage) Finder.a((View) finder.a(source, 2131755107));
        target.overlay = (ImageView) Finder.a((View) finder.a(source, 2131755321));
        // Only title carries a field description, matching the one field in CourseLikeViewHolder
        // not marked @Optional.
        target.title = (TextView) Finder.a((View) finder.a(source, 2131755111, "field 'title'"));
        target.subtitle = (TextView) Finder.a((View) finder.a(source, 2131755311));
        target.drag = (View) finder.a(source, 2131755312);
        target.playlist = (ImageButton) Finder.a((View) finder.a(source, 2131755313));
        target.author = (TextView) Finder.a((View) finder.a(source, 2131755315));
        target.additionalText = (TextView) Finder.a((View) finder.a(source, 2131755314));
    }

    @Override
    public void reset(T target) {
        // Every field is cleared, title included, so the holder must be injected again before it
        // is bound.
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
