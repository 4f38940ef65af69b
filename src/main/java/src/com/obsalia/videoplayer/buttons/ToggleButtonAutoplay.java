/*
 * The autoplay toggle draws its state on the onOff view. While active it shows one text and color
 * in bold; while inactive it shows another text and color in normal weight. The label view is
 * bound but never changed here.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ToggleButtonAutoplay extends ToggleButton {

    @InjectView TextView textViewLabel;
    @InjectView TextView textViewOnOff;

    public ToggleButtonAutoplay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        // Inflated by ToggleButton; this layout must contain the onOff and label ids, which the
        // injector requires.
        return 2130903215;
    }

    @Override
    protected final void bindViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected final void refreshState() {
        textViewOnOff.setText(active ? getContext().getString(2131165284) : getContext().getString(2131165283));
        textViewOnOff.setTextColor(  active ? getContext().getResources().getColor(2131558632) : getContext().getResources().getColor(2131558634));
        textViewOnOff.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }
}
