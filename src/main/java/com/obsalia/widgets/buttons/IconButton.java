/*
 * Compound button that inflates a layout holding an icon, a label and a container, and reads the
 * icon, label, color and size from XML attributes. initView stores the attributes in fields, and
 * onFinishInflate applies them only after Butter Knife has bound the child views. The setters
 * change the bound views directly, so those views must be bound before any setter is called.
 */
package com.obsalia.widgets.buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

public class IconButton extends LinearLayout {

    @InjectView TextView textView;
    @InjectView ImageView icon;
    @InjectView View      container;

    /**
     * Values read from XML, held here until the child views are bound.
     */
    private int iconResId;
    private float iconSize;
    /**
     * Zero means no color was given, so the label keeps the color from its layout.
     */
    private int textColor = 0;
    private String text;

    /**
     * Views built in code never receive onFinishInflate, so binding happens here instead.
     */
    public IconButton(Context context) {
        super(context);
        initView(context, null);
        ButterKnife.inject(this);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children directly to this layout.
        inflater.inflate(2130903209, this, true);
        if (attrs != null) {
            TypedArray ta;
            ta = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
            iconResId = ta.getResourceId(0, 0);
            // When the attribute is absent, the icon size defaults to 24dp converted to pixels.
            iconSize = ta.getDimension(3, Utilities.dpToPx(24f));
            text = ta.getString(1);
            textColor = ta.getColor(2, 0);
            ta.recycle();
        }
    }

    /**
     * Applies the stored attributes: the size is truncated to whole pixels, and the icon is set
     * only for a positive resource id.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        setIconSize((int) iconSize);
        if (iconResId > 0) icon.setImageResource(iconResId);
        if (text != null) {
            // The color is applied only together with text, and a color of exactly zero counts as
            // unset.
            if (textColor != 0) textView.setTextColor(textColor);
            textView.setText(text);
        }
    }

    public void setIconVisibility(int visibility) {
        icon.setVisibility(visibility);
        requestLayout();
    }

    /**
     * Also swaps the container background between two drawables, depending on whether the label is
     * GONE.
     */
    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
        Context context = getContext();
        if (visibility == View.GONE)
            Utilities.setBackgroundResource(context, container, 2130838213);
        else Utilities.setBackgroundResource(context, container, 2130837924);
        requestLayout();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int textResId) {
        textView.setText(textResId);
    }

    public void setIcon(int iconResId) {
        icon.setImageResource(iconResId);
    }

    /**
     * Sets both width and height to the given value, which keeps the icon square.
     */
    public void setIconSize(int width) {
        icon.getLayoutParams().width = width;
        icon.getLayoutParams().height = width;
    }

    /**
     * Passes the value straight to setColorFilter and prints any exception rather than letting it
     * propagate.
     */
    public void setTintColor(int colorResId) {
        try {
            icon.setColorFilter(colorResId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
