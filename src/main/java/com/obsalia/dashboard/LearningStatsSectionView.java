/*
 * Shows one summary row of three stat cells, all filled from a single LearningStats object:
 * courses this week, time left and the most watched category. The base list section inflates the
 * item views from getItemLayoutId and wraps each one in a LearningStatsViewHolder through
 * createViewHolder. bindItems first hides every cell with clearViews, then fills positions 0 to 2
 * through bindStat, which shows a cell again only when it has something to display. Taps on single
 * items are ignored, because the whole row is one click target that opens the view-all screen.
 */
package com.obsalia.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obsalia.Assets;
import com.obsalia.R;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.sections.ListSectionView;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.LearningStats;
import com.obsalia.sections.SectionItemViewHolder;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.Utilities;

/**
 Represents the section that shows learning stats data
 */
public class LearningStatsSectionView extends ListSectionView
{
    public LearningStatsSectionView(@NonNull Context context)
    {
        super(context);
        // One row by three columns, one cell for each stat that bindStat knows.
        rows = 1;
        columns = 3;
    }

    /**
     * Whatever spanCount and rowCount the caller passes, the base setup always gets 3 columns and
     * 1 row.
     */
    @Override
    public final void setup(String title, @Nullable Intent viewAllIntent, @IntRange int spanCount, @IntRange int rowCount)
    {
        // row and column need to be overriden
        super.setup(title, viewAllIntent, 3, 1);
        // The view-all link is hidden because the row itself opens view all through onClick.
        setViewAllVisibility(false);
        // The view-all screen gets its title from the fragmentTitle extra.
        this.viewAllIntent.putExtra("fragmentTitle", context.getString(R.string.section_header_learning_stats));
    }

    @Override
    public final void inflateItemViews()
    {
        if (list != null)
        {
            list.setOrientation(LinearLayout.HORIZONTAL);
            list.setGravity(Gravity.CENTER_VERTICAL);
            // With the list as the click target, a tap anywhere in the row reaches onClick.
            list.setOnClickListener(this);
            list.setBackgroundResource(R.drawable.section_tile_selector);
            super.inflateItemViews();
        }
    }

    @Override
    @LayoutRes
    public int getItemLayoutId()
    {
        return R.layout.view_section_stat_item;
    }

    @Override
    public final SectionItemViewHolder createViewHolder(View view)
    {
        return new LearningStatsViewHolder(this, view);
    }

    @Override
    public final void onItemClick(View view, Object data)
    {
        //not used in this implementation
    }

    @Override
    public final void bindItem(Object item, int position)
    {
        // The item is cast to LearningStats, and position picks which stat is written.
        bindStat((LearningStats) item, position);
    }

    @Override
    public final void bindItems()
    {
        if (list != null)
        {
            // With no data the method returns before clearViews, so cells bound earlier stay as
            // they were.
            if (items == null || items.size() == 0)
            {
                return;
            }

            clearViews();

            // Only the first item is read, and all three cells come from that one LearningStats.
            LearningStats stats = (LearningStats) items.get(0);
            for(int i = 0; i < 3; ++i)
            {
                bindStat(stats, i);
            }
        }
    }

    /**
     * binds the stat for specific positions
     * @param stats the stats model
     * @param position the position to bind
     */
    private void bindStat(LearningStats stats, int position)
    {
        // There must be at least position+1 view holders. A position outside 0 to 2 matches no
        // case and changes nothing.
        LearningStatsViewHolder viewHolder = (LearningStatsViewHolder) viewHolders.get(position);
        switch (position)
        {
            case 0: // courses this week
                viewHolder.title.setText(Integer.toString(stats.numCoursesThisWeek));
                viewHolder.text.setText(getContext().getString(R.string.section_stats_text_courses_this_week));
                viewHolder.itemRoot.setVisibility(View.VISIBLE);
                break;
            case 1: // minutes left
                // Above 120 minutes the value is shown in whole hours, rounded to the nearest
                // hour: 150 gives 2.5 and shows 3, and 121 gives about 2.02 and shows 2. At 120 or
                // less the value stays in minutes with the weekly text.
                if (stats.minutesLeft > 120)
                {
                    viewHolder.title.setText(Long.toString(Math.round((double) stats.minutesLeft / 60)));
                    viewHolder.text.setText(getContext().getString(R.string.section_stats_text_minutes_left_hour));
                }
                else
                {
                    viewHolder.title.setText(Integer.toString(stats.minutesLeft));
                    viewHolder.text.setText(getContext().getString(R.string.section_stats_text_minutes_this_week));
                }
                viewHolder.itemRoot.setVisibility(View.VISIBLE);
                break;
            case 2: // top topic
                // only shown on tablets or in landscape
                if (Utilities.isPhone(getContext()) || !Utilities.isPortrait(getContext()))
                {
                    // If CategoriesDB has no category for the id, the cell stays hidden as
                    // clearViews left it.
                    Category category = CategoriesDB.getInstance().getCategoryById(stats.mostWatchedCategoryId);
                    if (category != null)
                    {
                        // Here the title shows the category's glyph in the icon font at 46sp
                        // instead of a number, and the label gets a 5dp left margin.
                        viewHolder.title.setTypeface(Assets.getIcomoonFont());
                        viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
                        viewHolder.title.setText(CategoriesMapper.getLabel(stats.mostWatchedCategoryId));
                        ((RelativeLayout.LayoutParams) viewHolder.text.getLayoutParams()).leftMargin = Utilities.dpToPx(5.0f);
                        // Html.fromHtml lets the formatted string carry markup around the category
                        // title.
                        viewHolder.text.setText(Html.fromHtml(getContext().getString(R.string.section_left_text_most_watched_topic,
                                category.getTitle())));
                        viewHolder.itemRoot.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * initially hides the view
     */
    @Override
    public final void clearViews()
    {
        // viewHolders is cast to a list of LearningStatsViewHolder. Each cell becomes GONE so it
        // takes no space until bindStat shows it.
        for (LearningStatsViewHolder holder : (java.util.ArrayList<LearningStatsViewHolder>) viewHolders)
        {
            holder.itemRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Handles opening the view all for learning stats
     * @param view the view
     */
    @Override
    public void onClick(@NonNull View view)
    {
        onViewAllClicked();
    }

    /**
     The view holder for the learning stats
     */
    public static class LearningStatsViewHolder extends SectionItemViewHolder
    {
        @InjectView
        RelativeLayout itemRoot;

        @InjectView
        TextView title;

        @InjectView
        TextView text;

        final LearningStatsSectionView sectionView;

        public LearningStatsViewHolder(LearningStatsSectionView sectionView, View view)
        {
            super(view);
            this.sectionView = sectionView;
        }
    }
}
