/*
 * A full-size overlay that inflates its layout directly into itself from every constructor and
 * gives itself match-parent width and height. It holds no state and binds no views, so showing or
 * hiding it is left to the view that adds it.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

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

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(2130903223, this, true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
