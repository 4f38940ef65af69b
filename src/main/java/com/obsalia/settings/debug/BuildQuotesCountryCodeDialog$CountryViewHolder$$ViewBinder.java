/*
 * Attaches and releases the code and name text views of one country row. bind finds each view by
 * id and casts it onto the holder. unbind sets both fields to null.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class BuildQuotesCountryCodeDialog$CountryViewHolder$$ViewBinder<T extends BuildQuotesCountryCodeDialog.CountryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A row layout without either id fails here at bind time, not later.
        view = finder.findRequiredView(source, R.id.code, "field 'countryCode'");
        target.countryCodeView = (TextView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'countryName'");
        target.countryNameView = (TextView) view;
    }

    @Override public final void unbind(T target) {
        target.countryCodeView = null;
        target.countryNameView = null;
    }
}
