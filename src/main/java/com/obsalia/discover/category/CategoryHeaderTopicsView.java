/*
 * Lays out topic category labels in wrapped horizontal rows, at most two, inside a vertical
 * layout. setTopics only stores the list. Each size change records the new width and registers the
 * view as a one-shot global layout listener, and the first such layout pass measures each title,
 * packs entries into rows and stops when a third row would be needed. When a second entry does not
 * fit beside a lone first, the two share the row in equal halves instead of wrapping. Tapping an
 * entry posts a topic-selected event on the default EventBus.
 */
package com.obsalia.discover.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obsalia.R;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.StyledTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CategoryHeaderTopicsView extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener{

	private List<Category> topics;
    /**
     * Set on the first layout pass, so rows are built only once per view instance.
     */
    private boolean laidOut;
    /**
     * Width in pixels from the latest size change, used as the row width limit.
     */
    private int width;

	public CategoryHeaderTopicsView(Context context) {
		super(context);
		topics = new ArrayList<Category>();
        setUpLayout();
	}
	
	public CategoryHeaderTopicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topics = new ArrayList<Category>();
        setUpLayout();
	}

	public CategoryHeaderTopicsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		topics = new ArrayList<Category>();
        setUpLayout();
	}

    private void setUpLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
        // Removing before adding keeps repeated size changes from registering the listener twice.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

    @Override
    public void onGlobalLayout() {
        // Unregisters itself so the layout work below is not repeated on every later pass.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (!laidOut) {
            laidOut = true;
            if(!laidOut){
                return;
            }
            int leftPadding = getResources().getDimensionPixelSize(R.dimen.spacing_2x);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.spacing_2x);
            int topPadding = Utilities.dpToPx(6);
            int bottomPadding = Utilities.dpToPx(6);
            int spaceBetweenTopics = getResources().getDimensionPixelSize(R.dimen.spacing_2x);
            removeAllViews();
            LinearLayout topicView = null;
            // Running width of the current row, starting at this view's own horizontal padding.
            float measuredTopicsWidth = getPaddingLeft() + getPaddingRight();
            int lineCount = 0;
            int topicsPerLine = 0;
            boolean newTopicsLine = true;
            int twoItemsPerLine = 0;
            View previousEntry = null;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int topicsSize = topics.size();
            for (int child = 0; child < topicsSize; child++) {
                Category category = topics.get(child);
                if (category == null) {
                    continue;
                }
                View entryLayout = inflater.inflate(R.layout.list_item_category_topics, topicView, false);
                entryLayout.setOnClickListener(this);
                // The tag is the index in topics, so entries built after a skipped null still map
                // to the right category.
                entryLayout.setTag(child);

                StyledTextView entryView = (StyledTextView) entryLayout.findViewById(R.id.topic_name);
                entryView.setText(category.getTitle());
                entryView.setPadding(leftPadding, topPadding, rightPadding,
                        bottomPadding);
                entryView.setTextColor(getResources().getColor(R.color.dark_gray));
                // The width an entry needs is the title's text width plus its horizontal padding.
                float entryWidth = entryView.getPaint().measureText(category.getTitle()) + leftPadding + rightPadding;

                float maxTopicWidth;
                // Example with width 600, spacing 32, entries of 200, 250 and 300 pixels and no
                // view padding: 0+200+32 fits and leaves 232, and 232+250+32=514 fits and leaves
                // 514. Then 514+300+32=846 overflows with two entries already on the row, so the
                // third entry starts a new row at width 300.
                if (width <= measuredTopicsWidth + entryWidth + spaceBetweenTopics) { // Doesn't fit on this line
                    // Only one entry sits on this row, so instead of wrapping, that entry and this
                    // one switch to equal-weight halves split by the spacing.
                    if (topicsPerLine == 1) { // second column
                        twoItemsPerLine = 1;
                        LinearLayout.LayoutParams previousParams = getTwoColumnsEntryLayoutParams();
                        previousParams.rightMargin = spaceBetweenTopics / 2;
                        previousEntry.setLayoutParams(previousParams);
                        maxTopicWidth = measuredTopicsWidth + spaceBetweenTopics;
                        topicsPerLine++;
                    } else {
                        lineCount++;
                        topicsPerLine = 1;
                        newTopicsLine = true;
                        maxTopicWidth = getPaddingLeft() + getPaddingRight();
                    }
                    // At most two lines of topics
                    if (lineCount >= 2) {
                        // Building stops once lineCount reaches 2, leaving any remaining topics
                        // out.
                        return;
                    }
                } else {
                    twoItemsPerLine = 0;
                    maxTopicWidth = measuredTopicsWidth + spaceBetweenTopics;
                    topicsPerLine++;
                }

                LinearLayout.LayoutParams params;
                if (twoItemsPerLine != 0) {
                    params = getTwoColumnsEntryLayoutParams();
                } else {
                    params = getEntryLayoutParams();
                }

                // Margin before the entry: none at the start of a row, half the spacing for the
                // second half of a split row, and the full spacing otherwise.
                params.leftMargin = newTopicsLine ? 0 : twoItemsPerLine != 0 ? spaceBetweenTopics / 2 : spaceBetweenTopics;
                // A fresh row container is created for the first entry and whenever an entry
                // starts a new row.
                if (topicView == null || (newTopicsLine && lineCount > 0)) {
                    topicView = new LinearLayout(getContext());
                    topicView.setGravity(Gravity.LEFT);
                    topicView.setOrientation(LinearLayout.HORIZONTAL);
                    topicView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    addView(topicView);
                }
                topicView.addView(entryLayout, params);
                // The spacing is already included in maxTopicWidth, and the next fit check adds it
                // once more for the gap before the next entry.
                measuredTopicsWidth = maxTopicWidth + entryWidth;
                newTopicsLine = false;
                previousEntry = entryLayout;
                twoItemsPerLine = 0;
            } // end for each topic
        }
    }

	
	// Set the topics in this view
	public void setTopics(List<Category> topics) {
		// Takes the caller's list; the rows reflect it only if it is set before the first layout
		// pass.
		this.topics = topics;
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		Category category = topics.get(index);
		EventBus.getDefault().post(new BrowseEvents.TopicSelectedEvent(category));
	}
	
	private LinearLayout.LayoutParams getEntryLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utilities.dpToPx(6);
		params.bottomMargin = Utilities.dpToPx(10);
		return params;
	}

	private LinearLayout.LayoutParams getTwoColumnsEntryLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on both entries of a split row divides the row's width equally between them.
		params.weight = 1;
		params.topMargin = Utilities.dpToPx(6);
		params.bottomMargin = Utilities.dpToPx(10);
		return params;
	}

}
