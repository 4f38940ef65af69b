/*
 * StyledButton variant with its own background drawable; its text style sets white again, the same
 * as the base default.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class YellowButton extends StyledButton {
    @Override
    protected int getBackgroundId() {
        return 2130837618;
    }

    /**
     * Final, so no subclass can change this; it runs after the base styling in initStyle.
     */
    @Override
    protected final void applyTextStyle() {
        setTextColor(Color.WHITE);
    }

    public YellowButton(@NonNull Context context) {
        super(context);
    }

    public YellowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
