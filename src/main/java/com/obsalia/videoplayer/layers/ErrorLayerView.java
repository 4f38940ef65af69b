/*
 * Error overlay with a text view, bound after inflation, and a shared action that hides the whole
 * overlay with GONE. Callers can post hideRunnable on this view to hide it later, and detaching
 * from the window removes any such pending post.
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

public class ErrorLayerView extends FrameLayout {

    @Bind
    public TextView errorText;

    /**
     * One shared instance is needed so that removeCallbacks in onDetachedFromWindow matches the
     * same object that was posted.
     */
    public final Runnable hideRunnable =
            new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            };

    public ErrorLayerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ErrorLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ErrorLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_videoplayer_layer_error, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so it does not run after the view has left the window.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

}
