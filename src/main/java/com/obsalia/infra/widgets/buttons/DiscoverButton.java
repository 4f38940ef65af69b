/*
 * A StyledButton variant with the button_outline_dark background and white text, both supplied
 * through hooks inherited from StyledButton.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class DiscoverButton extends StyledButton {
    public DiscoverButton(@NonNull Context context) {
        super(context);
    }

    public DiscoverButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverButton(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getBackgroundId() {
        return R.drawable.button_outline_dark;
    }

    @Override
    protected final void applyTextStyle() {
        setTextColor(getResources().getColor(R.color.white));
    }

}
