package com.obsalia.settings.debug;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

/**
 * Binds only title. Unbind clears it so the dialog keeps no view from a released layout.
 */
public class CustomDebugSettingsDialog$$ViewBinder<T extends CustomDebugSettingsDialog> implements ButterKnife.ViewBinder<T> {
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (EditText) view;
    }

    @Override public final void unbind(T target) {
        target.title = null;
    }
}
