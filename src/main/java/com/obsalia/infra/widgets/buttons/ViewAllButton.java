package com.obsalia.infra.widgets.buttons;

import com.obsalia.android.root.R;

public class ViewAllButton extends StyledButton {

    protected ViewAllButton() {
        super(null);
    }

    @Override protected int getBackgroundId() {
        return R.drawable.button_view_all;
    }

    /**
     * Replaces the base class's white text, as RefreshButton does.
     */
    @Override final protected void applyTextStyle() {
        setTextColor(0xff444444);
    }
}
