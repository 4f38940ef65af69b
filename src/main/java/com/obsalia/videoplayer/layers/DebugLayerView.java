/*
 * Debug overlay that inflates its layout, binds a text view once inflation finishes, and shows a
 * URL string in that text view through setURL.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class DebugLayerView extends FrameLayout {

    /**
     * Assigned by the ButterKnife bind in onFinishInflate; setURL uses it directly, so setURL must
     * only be called after that bind has run.
     */
    @Bind
    TextView urlText;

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

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_videoplayer_layer_debug, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The string goes straight to setText, so a null url shows empty text.
     */
    public void setURL(String url) {
        urlText.setText(url);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
