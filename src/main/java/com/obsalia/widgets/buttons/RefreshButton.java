/*
 * StyledButton variant with its own background drawable and a fixed text color in place of the
 * default white; ViewAllButton returns the same background and color.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class RefreshButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837615;
    }

    public RefreshButton(@NonNull Context context) {
        super(context);
    }

    public RefreshButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final, so no further subclass can change this color.
     */
    @Override
    protected final void applyTextStyle() {
        setTextColor(0xFF444444);
    }
}
