/*
 * StyledButton subclass that differs from the others only by the background drawable id it
 * supplies.
 */
package com.obsalia.widgets.buttons;

import com.obsalia.infra.widgets.buttons.StyledButton;

public class GoogleButton extends StyledButton {

    @Override
    protected int getBackgroundId() {
        return 2130837596;
    }

    protected GoogleButton() {
        super(null);
    }
}
