package com.obsalia.infra.widgets.buttons;

import android.graphics.Color;

import com.obsalia.android.root.R;

public class YellowButton extends StyledButton {

    protected YellowButton() {
        super(null);
    }

    @Override protected int getBackgroundId() {
        return R.drawable.button_yellow;
    }

    /**
     * The same white the base class sets. Final keeps subclasses from changing it.
     */
    @Override final protected void applyTextStyle() {
        setTextColor(Color.WHITE);
    }
}
