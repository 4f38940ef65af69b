/*
 * Yellow button on StyledButton, which applies the font, single-line text, size and padding; this
 * class supplies the button_yellow background and keeps the text white.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class YellowButton extends StyledButton {

    public YellowButton(@NonNull Context context) {
        super(context);
    }

    public YellowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getBackgroundId() {
        return R.drawable.button_yellow;
    }

    /**
     * White matches what StyledButton already set before calling this; final keeps subclasses from
     * recolouring it.
     */
    @Override final protected void applyTextStyle() {
        setTextColor(Color.WHITE);
    }
}
