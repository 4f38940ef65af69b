package com.obsalia.widgets.buttons;

public class ViewAllButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837615;
    }

    @Override
    protected final void applyTextStyle() {
        setTextColor(0xFF444444);
    }

    protected ViewAllButton() {
        super(null);
    }
}
