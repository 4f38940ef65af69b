/*
 * A caption overlay that inflates one of two layouts, depending on the ExoPlayer setting, then
 * binds a TextView and a SubtitleLayout, either of which may be absent. Text captions go through
 * setCaption(String) and cue lists through setCaption(List<Cue>). A caller must use the overload
 * that matches the inflated layout, since the other field can be null.
 */
package com.obsalia.videoplayer.layers;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.obsalia.App;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoplayerSettings;

import java.util.List;

public class CCLayerView extends FrameLayout {

    @InjectView
    @Optional
    public TextView captionText;
    @InjectView
    @Optional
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

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // The setting is read once, at construction; a later change does not swap the layout of an
        // existing view.
        if (VideoplayerSettings.getInstance().isExoPlayerEnabled()) {
            inflater.inflate(2130903225, this, true);
        } else {
            inflater.inflate(2130903224, this, true);
        }
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setCaption(String text) {
        // Null and empty both hide the view with INVISIBLE, which keeps its space. Otherwise the
        // text is parsed as HTML, so "<i>Hi</i>" shows in italics.
        if (text != null && !text.isEmpty()) {
            captionText.setVisibility(VISIBLE);
            captionText.setText(Html.fromHtml(text));
        } else {
            captionText.setVisibility(INVISIBLE);
        }
    }

    public void setCaption(List<Cue> list) {
        // A null or empty cue list hides the layout the same way; a non-empty list replaces the
        // cues shown before.
        if (list != null && list.size() != 0) {
            captionLayout.setVisibility(VISIBLE);
            captionLayout.setCues(list);

        } else {
            captionLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Only the SubtitleLayout variant is scaled: by 1.6 on tablets and by 1.4 otherwise.
        if (captionLayout != null) {
            // A device that Utilities.isPhone reports as a phone gets 1.6f; any other gets 1.4f.
            float sizeMultiplier = Utilities.isPhone(App.getInstance()) ? 1.6f : 1.4f;
            captionLayout.setFontScale(sizeMultiplier);
        }
    }
}
