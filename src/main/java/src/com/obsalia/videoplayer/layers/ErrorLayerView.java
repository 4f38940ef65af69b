/*
 * A full-size error overlay with a public textView for the message and a shared hideAction that
 * sets the whole overlay to GONE. Posting that runnable on this view lets the overlay hide itself
 * later, and detaching cancels any such pending hide.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ErrorLayerView extends FrameLayout {

    @InjectView
    public TextView textView;
    public final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            // GONE rather than INVISIBLE, so the hidden overlay also gives up its space in the
            // layout.
            setVisibility(View.GONE);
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

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(2130903227, this, true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending hide is cancelled before detaching, so a posted hideAction does not run on a
        // view that has left the window.
        removeCallbacks(hideAction);
        super.onDetachedFromWindow();
    }
}
