/*
 * Tablet header for a category list, showing popular topics and a row of popular software
 * categories read from the categories database, with links to view all of either. The constructor
 * loads both lists. If either is empty while categories are still loading, it hides the header
 * container behind a loading bar. A broadcast receiver is registered on attach for the
 * "loadingComplete" action and unregistered on detach; it reloads both lists and reveals the
 * header. Taps post browse events on the default EventBus.
 */
package com.obsalia.discover.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.model.Category;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.Utilities;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CategoryHeaderTabletView extends FrameLayout {

    @InjectView(R.id.software_entries)
    LinearLayout softwareEntries;

    @InjectView(R.id.view_all_topics)
    View viewAllTopics;

    @InjectView(R.id.view_all_software)
    View viewAllSoftware;

    @InjectView(R.id.software_title)
    View softwareTitle;

    @InjectView(R.id.topics_title)
    View topicsTitle;

    @InjectView(R.id.header_container) @Optional
    View container;

    @InjectView(R.id.header_loading) @Optional
    View loadingBar;

    /**
     * Shared by the topics link and the topics title; a tap does nothing while no topics are
     * loaded.
     */
    protected final View.OnClickListener topicsClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isTopicsEmpty()) {
                EventBus.getDefault().post(new BrowseEvents.AllTopicsSelectedEvent());
            }
        }
    };

    /**
     * The same rule applies to the software link and the software title.
     */
    protected final View.OnClickListener softwareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isSoftwareEmpty()) {
                EventBus.getDefault().post(new BrowseEvents.AllSoftwareSelectedEvent());
            }
        }
    };

    private Category category;
    /**
     * Package-visible, and read by each entry's click handler at tap time rather than captured
     * when the entry is built.
     */
    List<Category> softwareCategories;

    private List<Category> topicCategories;
    /**
     * Only created when categories were not yet loaded at construction; otherwise it stays null.
     */
    private BroadcastReceiver loadingReceiver;

    public CategoryHeaderTabletView(Context context, Category parentListCategory) {
        super(context);

        category = parentListCategory;

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.header_list_category_item, this, true);
        ButterKnife.inject(this, rootView);
        // While categories are still loading, the receiver rebuilds both lists and updates
        // visibility once the loading broadcast arrives.
        if(!Settings.get().areCategoriesLoaded()){
            loadingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    loadTopics();
                    loadSoftware();
                    updateVisibility();
                }
            };
        }
        viewAllTopics.setOnClickListener(topicsClickListener);
        topicsTitle.setOnClickListener(topicsClickListener);
        viewAllSoftware.setOnClickListener(softwareClickListener);
        softwareTitle.setOnClickListener(softwareClickListener);

        loadTopics();
        loadSoftware();

        Utilities.expandTouchAreaDefault(viewAllTopics);
        Utilities.expandTouchAreaDefault(viewAllSoftware);
        // Example: if topics are found but no software yet and loading is unfinished, the
        // container is hidden and the loading bar shown. Once categories are loaded,
        // updateVisibility runs even if a list is empty, so the loading bar is hidden.
        if((isTopicsEmpty() || isSoftwareEmpty()) && !Settings.get().areCategoriesLoaded()){
            if(container != null) {
                container.setVisibility(View.GONE);
            }
            if(loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }else{
            updateVisibility();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception from unregistering is swallowed so the detach still reaches super.
        try {
            getContext().unregisterReceiver(loadingReceiver);
        } catch (Exception e) {
            //Ignore
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver only listens while attached, so a broadcast sent while the view is detached
        // is missed.
        getContext().registerReceiver(loadingReceiver, new IntentFilter("loadingComplete"));
    }

    /**
     * Shows the container only when both lists have entries, and hides the loading bar in every
     * case. It never hides the container, so one already visible stays visible.
     */
    final void updateVisibility(){
        if (container != null && !isSoftwareEmpty() && !isTopicsEmpty()) {
            container.setVisibility(View.VISIBLE);
        }
        if(loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    final void loadTopics() {
        // The topics view only stores the list here; it builds its rows in its own layout pass.
        topicCategories = CategoriesDB.getInstance().getPopularCategories(category.ID, 2, 0);
        if (isTopicsEmpty()) {
            viewAllTopics.setVisibility(GONE);
        } else {
            viewAllTopics.setVisibility(VISIBLE);
            ((CategoryHeaderTopicsView)findViewById(R.id.topics)).setTopics(topicCategories);
        }
    }

    final void loadSoftware() {
        // Portrait allows 3 software entries and landscape 4, matching the weight sum set below.
        int limitSize = Utilities.isPortrait(getContext()) ? 3 : 4;
        softwareCategories = CategoriesDB.getInstance().getPopularCategories(category.ID, 4, limitSize);
        // Clearing first keeps a reload from the loading receiver from appending a second set of
        // entries.
        softwareEntries.removeAllViews();

        if (isSoftwareEmpty()) {
            viewAllSoftware.setVisibility(GONE);
        } else {
            viewAllSoftware.setVisibility(VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            float cols;
            if (Utilities.isPortrait(getContext())) {
                cols = 3;
            } else {
                cols = 4;
            }
            softwareEntries.setWeightSum(cols);
            for (int i = 0; i < softwareCategories.size(); i++) {
                Category category = softwareCategories.get(i);
                if (category != null) {
                    View child = inflater.inflate(R.layout.list_item_category, softwareEntries,
                            false);
                    // The list index is stored as the tag so the handler can look up the category
                    // when the entry is tapped.
                    child.setTag(i);
                    child.setOnClickListener(new OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     Integer index = (Integer)v.getTag();
                                                     Category category = softwareCategories.get(index);
                                                     EventBus.getDefault().post(new BrowseEvents.SoftwareSelectedEvent(category));
                                                 }
                                             }
                    );
                    TextView title = (TextView) child.findViewById(R.id.categoryTitle);
                    ImageView icon = ((ImageView) child.findViewById(R.id.categoryIcon));
                    // V2b builds look up icons by LDCID, other builds by ID.
                    int iconId = CategoriesMapper.getIcon(
                            BuildSettings.isV2bBuild() ? category.LDCID : category.ID);
                    icon.setImageResource(iconId);
                    if (!category.getTitle().contains(" ")) {
                        title.setSingleLine(); //Force a single line for one-word titles
                        title.setHeight(title.getLineHeight() * 2); //Ensure height still accommodates two lines
                    }
                    title.setText(category.getTitle());
                    softwareEntries.addView(child);
                    //Separator
                    if (i + 1 < softwareCategories.size()) {
                        Space space = new Space(getContext()); //4dp wide
                        // A 4dp gap follows every entry except the last, so three entries give
                        // entry, gap, entry, gap, entry.
                        LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(Utilities.dpToPx(4), 1);
                        space.setLayoutParams(spaceLayoutParams);
                        softwareEntries.addView(space);
                    }
                }
            }
        }
    }


    /**
     * A list that was never loaded (null) counts the same as an empty one.
     */
    public final boolean isTopicsEmpty() {
        return topicCategories == null || topicCategories.size() == 0;
    }

    public final boolean isSoftwareEmpty() {
        return softwareCategories == null || softwareCategories.size() == 0;
    }
}
