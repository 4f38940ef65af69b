/*
 * StyledButton variant that looks the same as RefreshButton, with the same background drawable and
 * the same fixed text color set from applyTextStyle.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ViewAllButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837615;
    }

    /**
     * Final, and runs after the base sets white, so this color replaces it.
     */
    @Override
    protected final void applyTextStyle() {
        setTextColor(0xFF444444);
    }

    public ViewAllButton(@NonNull Context context) {
        super(context);
    }

    public ViewAllButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAllButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
