/*
 * StyledButton subclass with its own background drawable and a fixed text color, set through
 * applyTextStyle in place of white.
 */
package com.obsalia.widgets.buttons;

import com.obsalia.infra.widgets.buttons.StyledButton;

public class GreyButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837599;
    }

    @Override
    protected final void applyTextStyle() {
        setTextColor(0xFF3D3D3D);
    }

    protected GreyButton() {
        super(null);
    }
}
