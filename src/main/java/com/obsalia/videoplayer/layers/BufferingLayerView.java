/*
 * Full-screen overlay that only inflates the buffering layout into itself; it holds no state and
 * has no behaviour of its own.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obsalia.android.root.R;

public class BufferingLayerView extends FrameLayout {

    public BufferingLayerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BufferingLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public BufferingLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Every constructor calls this after super, so the layout's views become children of this view
     * and the view asks to fill its parent in both directions.
     */
    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_videoplayer_layer_buffering, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
