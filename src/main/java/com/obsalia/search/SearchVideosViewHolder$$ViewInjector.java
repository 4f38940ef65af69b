/*
 * Assigns the text views of a search video row to a SearchVideosViewHolder's fields and nulls them
 * again on reset.
 */
package com.obsalia.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SearchVideosViewHolder$$ViewInjector<T extends SearchVideosViewHolder>
        implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, final Object source) {
        // title and course are required: findRequiredView throws with the quoted field description
        // if the row layout lacks either.
        target.title = (TextView) finder.findRequiredView(source,
                2131755111, "field 'title'");
        target.course = (TextView) finder.findRequiredView(source,
                2131755339, "field 'course'");
        // The other three go through findOptionalView and stay null when the layout has no such
        // view, which is why the adapter checks them before setting text.
        target.facts = (TextView) finder.findOptionalView(source, 2131755340);
        target.releaseDate = (TextView) finder.findOptionalView(source, 2131755341);
        target.duration = (TextView) finder.findOptionalView(source, 2131755342);
    }

    @Override
    public void reset(final T target) {
        // Reset drops all five view references the holder kept.
        target.title = null;
        target.course = null;
        target.facts = null;
        target.releaseDate = null;
        target.duration = null;
    }
}
