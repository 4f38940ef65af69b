/*
 * StyledButton variant with its own background drawable and a text color taken from a color
 * resource, replacing the base class's white.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class DiscoverButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837612;
    }

    public DiscoverButton(@NonNull Context context) {
        super(context);
    }

    public DiscoverButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor after the default white is set, so this color wins; final, so
     * subclasses cannot change it.
     */
    @Override
    protected final void applyTextStyle() {
        setTextColor(getResources().getColor(2131558637));
    }
}
