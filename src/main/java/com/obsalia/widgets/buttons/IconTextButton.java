/*
 * Clickable row made of an icon, a title and a separator, inflated into this LinearLayout and
 * filled from XML attributes. The views are bound right after inflation, so the attributes can be
 * applied in the same pass.
 */
package com.obsalia.widgets.buttons;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.android.root.R;
import com.obsalia.utilities.Utilities;

public class IconTextButton extends LinearLayout {

    @InjectView protected ImageView icon;
    @InjectView protected TextView title;
    @InjectView protected View separator;

    public IconTextButton(Context context) {
        super(context);
        initView(context, null);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Inflation must come before ButterKnife.inject, which needs the child views to exist.
        LayoutInflater.from(context).inflate(2130903210, this, true);
        ButterKnife.inject(this);

        // Lets the whole layout receive clicks and pressed states, not only its children.
        setClickable(true);

        //noinspection TryCatchFinallyCanBeTryWithResources
        if (attrs != null) try {
            // Any failure while reading the attributes is printed, and the button keeps its layout
            // defaults.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
            int iconResId = ta.getResourceId(0, 0);
            int backgroundResId = ta.getResourceId(2, 0);
            String titleText = ta.getString(1);

            // A zero resource id means the attribute was absent, so the background and the icon
            // are replaced only for positive ids.
            if (backgroundResId > 0)
                Utilities.setBackgroundResource(context, this, backgroundResId);
            if (iconResId > 0)
                icon.setImageResource(iconResId);
            if (titleText != null)
                title.setText(titleText);

            ta.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // On Lollipop and later a state list animator drives the press animation; older versions
        // get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, 2130968586));
    }
}
