/*
 * Phone header for a category list: it inflates the shared header layout into itself, binds the
 * two "view all" links with ButterKnife, and makes each link post its own browse event on the
 * default EventBus.
 */
package com.obsalia.discover.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.model.Category;

import de.greenrobot.event.EventBus;

public class CategoryHeaderPhoneView extends LinearLayout {

    @InjectView(R.id.view_all_topics)
    View viewAllTopics;

    @InjectView(R.id.view_all_software)
    View viewAllSoftware;

    protected Category category;

    public CategoryHeaderPhoneView(Context context, Category listCategory) {
        super(context);
        category = listCategory;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.header_list_category_item, this, true);
        // Injection must run before the listeners below are set, since it is what fills
        // viewAllTopics and viewAllSoftware.
        ButterKnife.inject(this, view);

        // The posted events carry no data, so subscribers decide on their own what to show.
        viewAllTopics.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BrowseEvents.AllTopicsSelectedEvent());
            }
        });

        viewAllSoftware.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BrowseEvents.AllSoftwareSelectedEvent());
            }
        });
    }
}
