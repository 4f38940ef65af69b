/*
 * A StyledButton variant that differs only in its background, returned as button_linkedin through
 * the getBackgroundId hook. Each of its three constructors passes its arguments unchanged to the
 * matching StyledButton constructor.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class LinkedInBlueButton extends StyledButton {

    public LinkedInBlueButton(@NonNull Context context) {
        super(context);
    }

    public LinkedInBlueButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedInBlueButton(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBackgroundId() {
        return R.drawable.button_linkedin;
    }
}
