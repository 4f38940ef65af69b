/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the view that shows the
 * current captions, centred at its bottom, scaled by the font scale. */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SubtitleLayout extends View {
    private static final float BASE_TEXT_SIZE_SP = 16f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cue> cues = new ArrayList<>();
    private float fontScale = 1f;

    public SubtitleLayout(Context context) {
        this(context, null);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        updateTextSize();
    }

    public void setCues(List<Cue> newCues) {
        cues.clear();
        if (newCues != null) {
            cues.addAll(newCues);
        }
        invalidate();
    }

    public void setFontScale(float scale) {
        fontScale = scale;
        updateTextSize();
        invalidate();
    }

    private void updateTextSize() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * fontScale,
                getResources().getDisplayMetrics()));
    }

    /**
     * Draws plain white text with no background box and stacks every cue's lines at the bottom
     * centre, ignoring any cue position; ExoPlayer's SubtitleLayout paints cues in a caption
     * style, which by default puts the text on a black box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = paint.getFontSpacing();
        List<String> lines = new ArrayList<>();
        for (Cue cue : cues) {
            if (cue.text != null) {
                for (String line : Html.fromHtml(cue.text.toString().replace("\n", "<br>")).toString().split("\n")) {
                    lines.add(line);
                }
            }
        }
        float y = getHeight() - getPaddingBottom() - lineHeight * (lines.size() - 1) - paint.descent();
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += lineHeight;
        }
    }
}
