/*
 * View-all button built on StyledButton, which sets the font, single-line text, size and padding;
 * this class only chooses the button_view_all background and the text colour.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class ViewAllButton extends StyledButton {

    public ViewAllButton(@NonNull Context context) {
        super(context);
    }

    public ViewAllButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAllButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected int getBackgroundId() {
        return R.drawable.button_view_all;
    }

    /**
     * Runs after the base class sets white text, so the dark grey 0xff444444 replaces it; final
     * stops subclasses from changing it.
     */
    @Override final protected void applyTextStyle() {
        setTextColor(0xff444444);
    }
}
