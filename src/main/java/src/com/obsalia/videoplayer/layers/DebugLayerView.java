/*
 * A full-size debug overlay that inflates its layout into itself and shows a single string, set
 * through setURL, in textViewURLContent.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class DebugLayerView extends FrameLayout {

    @InjectView TextView textViewURLContent;

    public DebugLayerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public DebugLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public DebugLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(2130903226, this, true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The text view is bound only in onFinishInflate, so setURL depends on that having run. A null
     * URL is passed straight to setText.
     */
    public void setURL(String URL) {
        textViewURLContent.setText(URL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }
}
