/*
 * Text-style button built on StyledTextView, with regular Roboto, a state-dependent color list at
 * 13sp and an enlarged touch area.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsalia.Assets;
import com.obsalia.utilities.Utilities;
import com.obsalia.widgets.StyledTextView;

public class ViewAllTextButton extends StyledTextView {

    public ViewAllTextButton(Context context) {
        super(context);
    }

    public ViewAllTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAllTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the parent first so these settings override its font; the touch area grows by 16dp and
     * 8dp along the two axes.
     */
    @Override
    protected final void applyFontStyle(Context context, AttributeSet attrs) {
        super.applyFontStyle(context, attrs);

        setTypeface(Assets.getRobotoRegular());
        setTextColor(getResources().getColorStateList(2131558651));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        Utilities.expandTouchAreaAxes(this, Utilities.dpToPx(16f), Utilities.dpToPx(8f));
    }
}
