/*
 * Binds ErrorLayerView's errorText to the error_text view as a required view, so binding throws if
 * that view is absent; unbind sets the field back to null.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ErrorLayerView$$ViewBinder<T extends ErrorLayerView>
        implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder paramFinder, Object paramT, Object paramObject) {
        ((ErrorLayerView) paramT).errorText = ((TextView) paramFinder.findRequiredView(paramObject, R.id.error_text, "field 'textView'"));
    }

    @Override
    public final void unbind(Object paramT) {
        ((ErrorLayerView) paramT).errorText = null;
    }
}
