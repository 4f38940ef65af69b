/*
 * Closed-caption overlay: it inflates a caption layout, binds the optional SubtitleLayout once
 * inflation finishes and sizes its caption text, and setCaption then pushes cue lists into it.
 * Because the binding is optional, each use of captionLayout checks it for null first.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.obsalia.android.root.R;

import java.util.List;

public class CCLayerView extends FrameLayout {

    /**
     * Null until onFinishInflate binds it, and stays null if the inflated layout has no
     * caption_layout view.
     */
    @Nullable
    @Bind
    public SubtitleLayout captionLayout;

    public CCLayerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CCLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CCLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_videoplayer_layer_cc_exo_player, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null or empty list hides the subtitle view with INVISIBLE, so it keeps its place in the
     * layout; the old cues are not replaced and reappear only if a later non-empty list is set.
     */
    public void setCaption(List<Cue> subtitles) {
        if (captionLayout != null) {
            if (subtitles == null || subtitles.size() == 0) {
                captionLayout.setVisibility(View.INVISIBLE);
            } else {
                captionLayout.setVisibility(View.VISIBLE);
                captionLayout.setCues(subtitles);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the sizing below, since captionLayout is only assigned by this bind.
        ButterKnife.bind(this);
        if (captionLayout != null) {
            SubtitleLayout layout = captionLayout;
            Context context = layout.getContext();
            // Caption text size of 17sp, converted to pixels
            layout.a(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17.0F,
                    (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics()));
        }
    }

}
