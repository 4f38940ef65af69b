/*
 * Text-only view-all link based on StyledTextView: its applyFont override keeps the base
 * behaviour, then sets a regular Roboto face, the grid section title colour and a 13sp size, and
 * widens the touch area around the text.
 */
package com.obsalia.infra.widgets.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.StyledTextView;

public class ViewAllTextButton extends StyledTextView {

    public ViewAllTextButton(Context context) {
        super(context);
    }

    public ViewAllTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAllTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override final public void applyFont(Context context, AttributeSet attrs) {
        // The base font logic runs first, so the typeface, colour and size set below replace
        // whatever it applied.
        super.applyFont(context, attrs);
        // set the font
        Typeface typeface = Assets.getRobotoRegular(App.from(context).appComponent.getAssetManager());
        setTypeface(typeface);
        setTextColor(ContextCompat.getColor(context, R.color.grid_section_title));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Both touch-area margins are given in dp and converted to pixels for the current screen
        // density first.
        Utilities.expandTouchArea(this, Utilities.dpToPx(context, 16), Utilities.dpToPx(context,8));
    }
}
