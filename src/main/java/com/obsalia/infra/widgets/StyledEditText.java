/*
 * An AppCompatEditText whose constructors only delegate to the superclass. It adds a protected
 * backgroundResId that defaults to the edit_text drawable and that subclasses may reassign.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.obsalia.android.root.R;

public class StyledEditText extends AppCompatEditText {

    /**
     * Annotated as a drawable resource id so that lint checks the values assigned to it.
     */
    @DrawableRes
    protected int backgroundResId = R.drawable.edit_text;

    public StyledEditText(@NonNull Context context) {
        super(context);
    }

    public StyledEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledEditText(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
