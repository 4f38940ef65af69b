/*
 * A StyledButton variant whose only change is its background. It overrides the getBackgroundId
 * hook to return the button_blue drawable, and its three constructors pass their arguments to the
 * matching StyledButton constructors.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class BlueButton extends StyledButton {

    public BlueButton(@NonNull Context context) {
        super(context);
    }

    public BlueButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueButton(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBackgroundId() {
        return R.drawable.button_blue;
    }
}
