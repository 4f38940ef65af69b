/*
 * Frame layout holding a title text and two line views beside it; ButterKnife fills the three view
 * fields, setText renders HTML markup into the title, and setShowLine shows or hides both lines
 * together.
 */
package com.obsalia.infra.widgets.buttons;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obsalia.android.root.R;

import java.util.Locale;

public class ShowAllButton extends FrameLayout {

    @Bind(R.id.title) protected TextView titleView;

    @Bind(R.id.line_left) protected View lineLeft;

    @Bind(R.id.line_right) protected View lineRight;

    protected boolean showLine;

    public void setText(String text) {
        titleView.setText(Html.fromHtml(text));
    }

    public void setCategoryText(String category) {
        // Builds markup with a localized prefix and a bold, upper-cased category, so "design" ends
        // as "<b>DESIGN</b>"; Locale.ENGLISH keeps the casing independent of the device language.
        setText(getContext().getString(R.string.view_all_courses_in) + " <b>" + category.toUpperCase(Locale.ENGLISH) + "</b>");
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        // The lines may not be bound yet; the flag is stored either way.
        if (lineLeft != null) {
            lineLeft.setVisibility(showLine ? View.VISIBLE : View.GONE);
        }
        if (lineRight != null) {
            lineRight.setVisibility(showLine ? View.VISIBLE : View.GONE);
        }
    }

    protected ShowAllButton() {
        super(null);
    }
}
