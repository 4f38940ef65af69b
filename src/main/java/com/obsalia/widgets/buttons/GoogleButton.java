package com.obsalia.widgets.buttons;

/**
 * StyledButton variant that only swaps the background drawable.
 */
public class GoogleButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837596;
    }

    protected GoogleButton() {
        super(null);
    }
}
