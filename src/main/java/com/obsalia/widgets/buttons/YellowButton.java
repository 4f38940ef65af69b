package com.obsalia.widgets.buttons;

import android.graphics.Color;

public class YellowButton extends StyledButton {
    @Override
    protected int getBackgroundId() {
        return 2130837618;
    }

    @Override
    protected final void applyTextStyle() {
        setTextColor(Color.WHITE);
    }

    protected YellowButton() {
        super(null);
    }
}
