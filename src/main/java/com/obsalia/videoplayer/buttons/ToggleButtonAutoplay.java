/*
 * Autoplay toggle whose layout holds an on/off text and a label. ButterKnife binds both when the
 * base constructor calls bindViews.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonAutoplay extends ToggleButton  {

    @Bind(R.id.on_off) TextView onOffText;
    @Bind(R.id.label) TextView labelText;


    public ToggleButtonAutoplay(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
    }

    @Override @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_toggle_button_autoplay;
    }

    @Override
    protected final void refreshState() {
        // Only the on/off text changes. When active it shows the on string in the active color and
        // bold; when inactive it shows the off string in the inactive color and normal weight. The
        // enabled flag is not checked, so a disabled button is drawn like an enabled one.
        onOffText.setText(active?getContext().getString(R.string.button_on): getContext().getString(R.string.button_off));
        onOffText.setTextColor(active?
                getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_active): getContext().getResources().getColor(R.color.videoplayer_mediacontroller_text_inactive));
        onOffText.setTypeface(null, active? Typeface.BOLD: Typeface.NORMAL);
    }

}
