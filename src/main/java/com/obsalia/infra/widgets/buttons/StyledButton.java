package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

/**
 * Allows you to style a button outside of the selector normally associated with a button.
 */
public abstract class StyledButton extends AppCompatButton {

    protected boolean customPadding;

    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;

    public StyledButton(@NonNull Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public StyledButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public StyledButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /** Background drawable of this button **/
    @DrawableRes
    abstract protected int getBackgroundId();

    /**
     * Runs from every constructor, so the getBackgroundId and applyTextStyle overrides execute
     * before subclass field initializers. They must not depend on subclass fields.
     */
    private void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {

        // set the font
        Typeface typeface = Assets.getRobotoMedium(App.from(context).appComponent.getAssetManager());
        setTypeface(typeface);

        // white text
        setTextColor(Color.WHITE);

        // set text formatting
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        // get attributes from the xml
        if (attrs != null) {
            // TypedArray indices follow this array, which the platform needs in ascending id
            // order: 0 left, 1 top, 2 right, 3 bottom. android:padding is not listed, so it alone
            // does not mark the padding as custom.
            int[] styledAttributes = new int[]{android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom};
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styledAttributes);
            float customLeftPadding = typedArray.getDimension(0, -1);
            float customRightPadding = typedArray.getDimension(2, -1);
            float customTopPadding = typedArray.getDimension(1, -1);
            float customBottomPadding = typedArray.getDimension(3, -1);
            typedArray.recycle();
            // -1 marks an absent attribute, so a declared value of exactly -1px also looks absent.
            if (customLeftPadding != -1 || customRightPadding != -1 || customTopPadding != -1 || customBottomPadding != -1) {
                customPadding = true;
                // The current padding is captured before the background is applied and set back at
                // the end.
                paddingLeft = getPaddingLeft();
                paddingRight = getPaddingRight();
                paddingTop = getPaddingTop();
                paddingBottom = getPaddingBottom();
            }
        }

        // Only a textSize written directly on the tag counts. A size that comes from a style still
        // gets button_text_size.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_text_size));
        }

        // apply the background of this button
        Utilities.setBackgroundRes(context, this, getBackgroundId());

        // add specific styles to buttons
        applyTextStyle();

        if (customPadding) {
            // if padding was custom, restore it
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            // default padding if there isnt anything specified
            int sidePadding = (int) getResources().getDimension(R.dimen.button_padding_horizontal);
            // The casts truncate, so a dimension of 12.75px becomes 12.
            int topAndBottomPadding = (int) getResources().getDimension(R.dimen.button_padding_vertical);
            setPadding(sidePadding, topAndBottomPadding, sidePadding, topAndBottomPadding);
        }
    }

    /**
     * Hook that runs after the white text color is set, so overrides replace that color. Empty by
     * default.
     */
    protected void applyTextStyle(){}
}
