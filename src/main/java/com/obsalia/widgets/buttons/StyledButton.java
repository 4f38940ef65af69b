/*
 * Base for the flat buttons: every constructor runs initStyle, which sets a medium Roboto face,
 * white single-line ellipsized text, a default text size, the subclass's background and the
 * padding. Subclasses supply the background through getBackgroundId and may restyle text in
 * applyTextStyle, and both are called from the constructor. Padding written in XML survives the
 * background change because it is captured before the background is set and reapplied after.
 */
package com.obsalia.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.obsalia.Assets;
import com.obsalia.utilities.Utilities;

public abstract class StyledButton extends Button {

    /**
     * Padding captured from XML; these values are valid only when customPadding is true.
     */
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    protected boolean customPadding = false;

    public StyledButton(@NonNull Context context) {
        super(context);
        initStyle(context, null);
    }

    public StyledButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
    }

    public StyledButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
    }

    private void initStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        setTypeface(Assets.getRobotoMedium());

        setTextColor(Color.WHITE);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        // -1 marks an absent attribute; if any one padding attribute is present, custom padding is
        // used for all four sides.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom });
            float customPaddingLeft = ta.getDimension(0, -1);
            float customPaddingRight = ta.getDimension(2, -1);
            float customPaddingTop = ta.getDimension(1, -1);
            float customPaddingBottom = ta.getDimension(3, -1);
            ta.recycle();

            if (customPaddingLeft != -1 || customPaddingRight != -1 || customPaddingTop != -1 || customPaddingBottom != -1) {
                customPadding = true;

                // Reads the padding the Button constructor already resolved, so with only
                // paddingLeft given, the other three sides keep their resolved values instead of
                // the default dimensions.
                paddingLeft = getPaddingLeft();
                paddingRight = getPaddingRight();
                paddingTop = getPaddingTop();
                paddingBottom = getPaddingBottom();
            }
        }

        // Only an android:textSize written directly on the tag counts; without one, a default
        // dimension is applied in pixels.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131361931));

        Utilities.setBackgroundResource(context, this, getBackgroundId());
        // Called after the white color and the background are set, so subclass styling wins.
        // Overrides run before subclass field initializers, so they must not rely on instance
        // fields.
        applyTextStyle();

        // Default padding uses one dimension for left and right and another for top and bottom.
        if (customPadding) setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        else setPadding((int)getResources().getDimension(2131361928),
                        (int)getResources().getDimension(2131361930),
                        (int)getResources().getDimension(2131361928),
                        (int)getResources().getDimension(2131361930));
    }

    protected void applyTextStyle() {
        // to be overridden to apply text style
    }

    @DrawableRes
    protected abstract int getBackgroundId();
}
