/*
 * Frame layout holding a title and two decorative lines; the title takes HTML markup, and the
 * lines can be shown or hidden together.
 */
package com.obsalia.widgets.buttons;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.Locale;

public class ShowAllButton extends FrameLayout {

    @InjectView protected View     lineLeft;
    @InjectView protected View     lineRight;
    @InjectView protected TextView title;
    protected             boolean  showLine;

    public void setText(String text) {
        title.setText(Html.fromHtml(text));
    }

    /**
     * Builds a string resource prefix followed by the category in bold capitals, so "shoes" gives
     * the prefix and then <b>SHOES</b>. Using the English locale keeps the case mapping
     * independent of the device locale, and a null category throws.
     */
    public void setCategoryText(String category) {
        setText(getContext().getString(2131165738) + " <b>" + category.toUpperCase(Locale.ENGLISH) + "</b>");
    }

    /**
     * The flag is stored even while the lines are unbound; the null checks skip any line not yet
     * bound.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;

        if (this.lineLeft != null) this.lineLeft.setVisibility(showLine ? View.VISIBLE : View.GONE);
        if (this.lineRight != null) this.lineRight.setVisibility(showLine ? View.VISIBLE : View.GONE);

    }

    protected ShowAllButton() {
        super(null);
    }
}
