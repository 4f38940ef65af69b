/*
 * A StyledButton variant with the button_onboarding background and white 17sp text, supplied
 * through the getBackgroundId and applyTextStyle hooks.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsalia.android.root.R;

public class OnBoardingButton extends StyledButton {
    public OnBoardingButton(@NonNull Context context) {
        super(context);
    }

    public OnBoardingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingButton(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBackgroundId() {
        return R.drawable.button_onboarding;
    }

    @Override
    protected final void applyTextStyle() {
        setTextColor(getResources().getColor(R.color.white));
        // The size is in scale-independent pixels, so it follows the user's font-size setting. The
        // method is final, so subclasses keep this style.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }
}
