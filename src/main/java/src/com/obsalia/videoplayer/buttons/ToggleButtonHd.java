/*
 * A toggle drawn only through the text color of textViewHd. While enabled the color follows
 * active, and while disabled one fixed color is used whatever active is. It never changes the
 * typeface, so the weight stays as the layout sets it.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ToggleButtonHd extends ToggleButton {

    @InjectView TextView textViewHd;

    public ToggleButtonHd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return 2130903217;
    }

    @Override
    protected final void bindViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected final void refreshState() {
        if (isEnabled()) {
            textViewHd.setTextColor(active ? getContext().getResources().getColor(2131558632) : getContext().getResources().getColor(2131558634));
        } else {
            textViewHd.setTextColor(getContext().getResources().getColor(2131558633));
        }
    }
}
