/*
 * AppCompatEditText subclass whose constructors only delegate to the superclass. It adds a
 * protected drawable resource id field with a default value.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class StyledEditText extends AppCompatEditText {

    /**
     * Subclasses can assign a different drawable id here. The annotation lets lint check that
     * assigned values are drawable resources.
     */
    @DrawableRes
    protected int backgroundResId = 2130837705;

    public StyledEditText(@NonNull Context context) {
        super(context);
    }

    public StyledEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
