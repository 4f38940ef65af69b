/*
 * TextView that applies one of several Roboto typefaces, chosen by an integer font style read from
 * its XML attributes. Each constructor calls applyFontStyle after the superclass is built. The
 * code-only constructor passes null attributes, so it gets the default style 1, the regular face.
 */
package com.obsalia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obsalia.Assets;
import com.obsalia.android.root.R$styleable;

public class StyledTextView extends TextView {

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyFontStyle(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyFontStyle(context, attrs);
    }

    public StyledTextView(Context context) {
        super(context);
        this.applyFontStyle(context, null);
    }


    /**
     * This method is public, so it can be called again later to switch fonts. Passing null attrs
     * applies the regular face.
     */
    public void applyFontStyle(Context context, AttributeSet attrs) {
        int fontStyle = 1;
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R$styleable.StyledTextView);
            // getIndexCount covers only attributes that are actually set, so fontStyle keeps its
            // default of 1 when the attribute is absent.
            for(int i = 0, count = array.getIndexCount(); i < count; i++) {
                int attr = array.getIndex(i);
                switch(attr) {
                    // first attribute of the StyledTextView styleable: the font style
                    case 0:
                        fontStyle = array.getInt(attr, 1);
                        break;
                }
            }
            // The TypedArray is recycled once reading is done and must not be used after this
            // line.
            array.recycle();
        }

        // Styles 0 to 6 each select a specific face. Any other value, such as 9, falls through to
        // the regular face, the same as 1.
        if(fontStyle == 0) {
            this.setTypeface(Assets.getRobotoLight());
        }else if(fontStyle == 1) {
            this.setTypeface(Assets.getRobotoRegular());
        }else if(fontStyle == 2) {
            this.setTypeface(Assets.getRobotoCondensedRegular());
        }else if(fontStyle == 3) {
            this.setTypeface(Assets.getRobotoCondensedBold());
        }else if(fontStyle == 4) {
            this.setTypeface(Assets.getRobotoMedium());
        }else if(fontStyle == 5) {
            this.setTypeface(Assets.getRobotoBold());
        }else if(fontStyle == 6) {
            this.setTypeface(Assets.getRobotoLightItalic());
        }else {
            this.setTypeface(Assets.getRobotoRegular());
        }
    }
}
