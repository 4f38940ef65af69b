/*
 * Blue variant of StyledButton whose only customization is the background drawable; text, padding
 * and font all come from the base class.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class BlueButton extends StyledButton {

    /**
     * StyledButton reads this during construction to choose the background drawable.
     */
    @Override
    protected int getBackgroundId() {
        return 2130837588;
    }

    public BlueButton(@NonNull Context context) {
        super(context);
    }

    public BlueButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
