/*
 * A StyledButton variant with the button_outline_blue background and text in the linkedin_blue
 * colour, both supplied through the two hooks it overrides.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class QuizButton extends StyledButton {

    public QuizButton(@NonNull Context context) {
        super(context);
    }

    public QuizButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBackgroundId() {
        return R.drawable.button_outline_blue;
    }

    @Override
    protected final void applyTextStyle() {
        // ContextCompat reads the colour through the view's context, so the colour resource is
        // resolved with that context's theme. The method is final, so subclasses cannot change the
        // colour.
        setTextColor(ContextCompat.getColor(getContext(), R.color.linkedin_blue));
    }
}
