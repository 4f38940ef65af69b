/*
 * A TextView that picks one of eight Roboto typefaces from an integer font attribute and applies
 * it as soon as the view is constructed. applyFont reads the attribute when an AttributeSet is
 * given. It then asks Assets for the typeface, using the AssetManager from the application
 * component.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.android.root.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StyledTextView extends AppCompatTextView {
    /**
     * Retained only in source; here it marks the local typeface int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }

    public StyledTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    public StyledTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public StyledTextView(final Context context) {
        super(context);
        applyFont(context, null);
    }

    public void applyFont(final Context context, final AttributeSet attrs) {
        // Returns early in the layout editor, which leaves the default typeface in place.
        if (isInEditMode()) {
            return;
        }

        // Defaults to 1, which has no case below and so falls to the default branch. A view with
        // no font attribute therefore shows Roboto Bold, as does any value that has no case of its
        // own.
        @FontType int typeface = 1;
        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, R.styleable.StyledTextView);

            final int n = a.getIndexCount();
            // Walks only the attributes actually set; index 0 of the styleable is the font type.
            for (int i = 0; i < n; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0:
                        typeface = a.getInt(attr, 1);
                        break;
                }
            }
            // Recycled after reading so that the TypedArray can be reused.
            a.recycle();
        }

        AssetManager manager = App.getApp(context).appComponent.getAssetManager();
        switch (typeface) {
            case 0:
                setTypeface(Assets.getRobotoRegular(manager));
                break;
            case 2:
                setTypeface(Assets.getRobotoItalic(manager));
                break;
            case 3:
                setTypeface(Assets.getRobotoLight(manager));
                break;
            case 4:
                setTypeface(Assets.getRobotoLightItalic(manager));
                break;
            case 5:
                setTypeface(Assets.getRobotoCondensedRegular(manager));
                break;
            case 6:
                setTypeface(Assets.getRobotoCondensedBold(manager));
                break;
            case 7:
                setTypeface(Assets.getRobotoMedium(manager));
                break;
            default:
                setTypeface(Assets.getRobotoBold(manager));
                break;
        }
    }

}
