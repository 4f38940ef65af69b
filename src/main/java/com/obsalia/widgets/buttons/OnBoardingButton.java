/*
 * StyledButton variant with its own background and a larger label, using a color resource and a
 * 20sp text size.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class OnBoardingButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837609;
    }

    public OnBoardingButton(@NonNull Context context) {
        super(context);
    }

    public OnBoardingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the base class sets its text size, so the 20sp here replaces both the default and
     * any android:textSize from XML.
     */
    @Override
    protected final void applyTextStyle() {
        setTextColor(getResources().getColor(2131558637));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }
}
