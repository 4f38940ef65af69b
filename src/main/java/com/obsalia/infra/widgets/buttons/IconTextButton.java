/*
 * A clickable LinearLayout that inflates view_icon_text_button into itself and binds its icon,
 * separator and title views at once. It fills them from optional XML attributes for icon, title
 * and background. On Lollipop and later it also loads a state-list animator for elevation changes.
 */
package com.obsalia.infra.widgets.buttons;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

public class IconTextButton extends LinearLayout {

    @Bind(R.id.icon)
    protected ImageView iconView;

    @Bind(R.id.separator)
    protected View separator;

    @Bind(android.support.design.R.id.title)
    protected TextView titleView;

    public IconTextButton(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_icon_text_button, this, true);

        // Binding right after inflation lets the attribute code below, and any caller after
        // construction, use the fields.
        ButterKnife.bind(this);

        setClickable(true);

        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
                int icon = a.getResourceId(0, 0);
                int background = a.getResourceId(2, 0);
                String titleText = a.getString(1);

                // In the layout editor, this path uses setBackgroundResource directly instead of
                // Utilities.setBackgroundRes. It then returns early, so the elevation animator is
                // not loaded there.
                if (isInEditMode()) {
                    if (background > 0) setBackgroundResource(background);
                    if (icon > 0) iconView.setImageResource(icon);
                    if (titleText != null) titleView.setText(titleText);

                    return;
                }

                // A resource id of 0 means the attribute was absent, so each value is applied only
                // when it is present.
                if (background > 0) Utilities.setBackgroundRes(context, this, background);
                if (icon > 0) iconView.setImageResource(icon);
                if (titleText != null) titleView.setText(titleText);

                a.recycle();
            } catch (Exception e) {
                // Any failure while reading attributes is printed, and construction continues to
                // the animator step.
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.anim.button_elevation));
        }
    }
}
