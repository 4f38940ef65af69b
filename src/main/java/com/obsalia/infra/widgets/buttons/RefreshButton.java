/*
 * Refresh button built on StyledButton, which handles the font, sizing and padding; this class
 * only supplies the button_view_all background drawable and the text colour.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class RefreshButton extends StyledButton {

    public RefreshButton(@NonNull Context context) {
        super(context);
    }

    public RefreshButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getBackgroundId() {
        return R.drawable.button_view_all;
    }

    /**
     * StyledButton calls this after setting white text, so the opaque dark grey 0xff444444
     * replaces it; final keeps subclasses from changing it.
     */
    @Override final protected void applyTextStyle() {
        setTextColor(0xff444444);
    }
}
