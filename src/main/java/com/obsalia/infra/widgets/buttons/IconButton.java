/*
 * A LinearLayout that inflates view_icon_button into itself and shows an icon with optional text.
 * The constructors inflate the layout and read the XML attributes into fields. onFinishInflate
 * binds the child views and applies those fields. The setters change the bound views directly, so
 * binding must already have happened.
 */
package com.obsalia.infra.widgets.buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

public class IconButton extends LinearLayout {

    /**
     * Values read from XML and held until onFinishInflate applies them; zero or null means not
     * set.
     */
    private int iconResId;
    private float iconSize;
    private String text;
    private int textColor;

    @Bind(R.id.icon_button_text)
    TextView textView;

    @Bind(R.id.icon_button_image)
    ImageView iconView;

    @Bind(R.id.icon_button_container)
    View container;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @SuppressLint("NewApi")
    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public IconButton(Context context) {
        super(context);
        readAttributes(context, null);
        // Binds here because this path does not come from XML inflation, and onFinishInflate is
        // where views are bound for the other constructors.
        ButterKnife.bind(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot set to true makes the layout's views children of this button, which must
        // happen before binding can find them.
        inflater.inflate(R.layout.view_icon_button, this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
            iconResId = a.getResourceId(0, 0);
            // Icon size defaults to 24dp converted to pixels. With no AttributeSet, the field
            // stays 0.
            iconSize = a.getDimension(3, Utilities.dpToPx(context, 24.0f));
            text = a.getString(1);
            textColor = a.getColor(2, 0);
            a.recycle();
        }
    }

    @Override @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        setIconSize((int) iconSize);

        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }

        if (text != null) {
            // A colour of 0, fully transparent black, counts as unset, and the colour is applied
            // only when text was given.
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }
            textView.setText(text);
        }
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
        requestLayout();
    }

    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
        Context context = getContext();
        if (visibility == GONE) {//No text, so we want a radius
            Utilities.setBackgroundRes(context, container, R.drawable.unbound_circle_selector);
        } else {
            Utilities.setBackgroundRes(context, container, R.drawable.icon_button_bg);
        }
        requestLayout();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int text) {
        textView.setText(text);
    }

    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setIconSize(int size) {
        // Edits the existing layout params in place without requesting a layout, so the new size
        // shows at the next layout pass.
        iconView.getLayoutParams().width = size;
        iconView.getLayoutParams().height = size;
    }

    public void setTintColor(int color) {
        try {
            iconView.setColorFilter(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
