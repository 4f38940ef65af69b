/*
 * Attaches and releases the two views of a BuildQuotesCountryCodeDialog. bind finds the list and
 * the subtitle in the source by id and casts them onto the dialog's fields. unbind sets both
 * fields to null.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class BuildQuotesCountryCodeDialog$$ViewBinder<T extends BuildQuotesCountryCodeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and its message names the quoted field.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.recyclerView = (BaseRecyclerView) view;
        view = finder.findRequiredView(source, R.id.dialog_subtitle, "field 'subTitle'");
        target.subtitleView = (TextView) view;
    }

    @Override public final void unbind(T target) {
        target.recyclerView = null;
        target.subtitleView = null;
    }
}
