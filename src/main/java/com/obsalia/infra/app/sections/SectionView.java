/*
 * A FrameLayout base for a titled section of items. The constructor inflates the subclass layout,
 * finds the title, the view-all link and the top spacer, and makes clicks on the title or the link
 * open the view-all intent. setup sets the title and the grid size, and setData stores the items,
 * shows the view and rebinds through the subclass. Item clicks look up the item by the clicked
 * view's tag, and becoming visible with items and a display key records a LinkedIn page view.
 */
package com.obsalia.infra.app.sections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.linkedin.tracking.LinkedInPageView;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.sections.SectionItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Takes an ArrayList of items and displays them in a section.
 * <p/>
 * A section is composed of a title and an optional 'view all' link
 * followed by a group of items.
 */
public abstract class SectionView<T, VH extends SectionItemViewHolder> extends FrameLayout implements View.OnClickListener {

    /**
     * The constructor casts the context to Activity, so the context must be an Activity. The weak
     * reference lets the destroyed activity be released while clicks are still pending.
     */
    final public WeakReference<Activity> activityRef;
    protected String title;
    protected Intent viewAllIntent;
    public ArrayList<T> items;
    protected int maxItems;
    protected int columns;
    protected int rows;
    protected Drawable imageOverlay;
    protected int overlayPadding;
    protected Drawable itemBackground;
    protected int itemImageMargin;
    protected String linkedInDisplayKey;
    protected String linkedInParentDisplayKey;
    protected Context context;
    protected TextView titleView;
    protected TextView viewAllView;
    protected Space topMargin;
    protected LayoutInflater inflater;
    protected View rootView;
    protected OnSectionItemClickListener itemClickListener;
    // Analytics category and action of the clicks on this section's items; both must be set to track.
    public String analyticsCategory;
    public String analyticsAction;
    protected String trackingPage;
    protected String trackingSection;
    protected ArrayList<VH> viewHolders;

    public abstract void clearViews();

    public abstract void inflateItemViews();

    public abstract void bindItems();

    public abstract void bindItem(T item, int position);

    @CallSuper
    public void setup(String title, @Nullable Intent viewAllIntent, @IntRange int columns, @IntRange int rows) {
        this.title = title;
        this.viewAllIntent = viewAllIntent;
        this.columns = columns;
        this.rows = rows;
        // For example, 3 columns and 2 rows allow 6 items.
        this.maxItems = columns * rows;
        titleView.setText(title);
        // A null intent hides the link, but a non-null intent does not show it again.
        if (viewAllIntent == null) {
            setViewAllVisibility(false);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The display key gets its parent key as a prefix. For example, parent "home" and key
        // "recent" are tracked as "home_recent".
        if (visibility == VISIBLE && this.linkedInDisplayKey != null && items != null && items.size() > 0) {
            String displayKey = this.linkedInDisplayKey;
            if (this.linkedInParentDisplayKey != null) {
                displayKey = linkedInParentDisplayKey + "_" + this.linkedInDisplayKey;
            }
            App.getApp(getContext()).appComponent.getLinkedInTracker().trackPageView(new LinkedInPageView(displayKey, false));
        }
    }

    @LayoutRes
    public abstract int getItemLayoutId();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract View getItemLayout();

    @Nullable
    public Intent getViewAllIntent() {
        return viewAllIntent;
    }

    public void setViewAllIntent(@Nullable Intent viewAllIntent) {
        this.viewAllIntent = viewAllIntent;
    }

    public void setData(@Nullable ArrayList<T> items) {
        // Unlike setItems, this also shows the section and rebinds at once. setItems only stores
        // the list, so nothing changes on screen until bindItems runs.
        this.items = items;
        setVisibility(VISIBLE);
        bindItems();
    }

    public void setItems(@Nullable ArrayList<T> items) {
        this.items = items;
    }

    //region LISTENER INTERFACE
    public interface OnSectionItemClickListener {
        void onItemClick(Context context, View v, Course course);
    }
    //endregion

    public SectionView(Context context) {
        super(context);
        this.context = context;
        activityRef = new WeakReference<>((Activity) context);
        inflater = LayoutInflater.from(this.context);
        // This runs while the subclass is still being constructed, before its field initializers.
        // An overriding getLayoutId must therefore return a constant and not read subclass fields.
        rootView = inflater.inflate(getLayoutId(), this, true);
        overlayPadding = this.context.getResources().getDimensionPixelSize(R.dimen.tile_overlay_padding);
        // The default image margin is 1dp converted to pixels.
        itemImageMargin = Utilities.dpToPx(this.context, 1.0F);
        titleView = (TextView) rootView.findViewById(R.id.section_title);
        viewAllView = (TextView) rootView.findViewById(R.id.view_all);
        topMargin = (Space) rootView.findViewById(R.id.top_margin);
        // Clicking the title acts exactly like clicking the view-all link.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewAllClicked();
            }
        });
        viewAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewAllClicked();
            }
        });
    }

    public abstract VH createViewHolder(View view);

    @Override
    public void onClick(@NonNull View v) {
        if (items != null) {
            // Each item view's tag must hold its index into items as an Integer, because the tag
            // is unboxed here.
            onItemClick(v, items.get((int) v.getTag()));
        }
    }

    public void setImageOverlay(Drawable imageOverlay) {
        this.imageOverlay = imageOverlay;
    }

    public void setImageOverlayPadding(int imageOverlayPadding) {
        this.overlayPadding = imageOverlayPadding;
    }

    public void setItemBackgroundDrawable(@DrawableRes int drawable) {
        itemBackground = ContextCompat.getDrawable(getContext(), drawable);
    }

    public void setItemBackgroundDrawable(@Nullable Drawable drawable) {
        itemBackground = drawable;
    }

    public void setItemImageMargin(int margin) {
        itemImageMargin = margin;
    }

    public void setLinkedInDisplayKey(String displayKey) {
        linkedInDisplayKey = displayKey;
    }

    public void setLinkedInParentDisplayKey(String parentDisplayKey) {
        linkedInParentDisplayKey = parentDisplayKey;
    }

    public void setViewAllVisibility(boolean visibility) {
        if (viewAllView != null) {
            viewAllView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colours the inner section_root view rather than this FrameLayout itself.
        findViewById(R.id.section_root).setBackgroundColor(color);
    }

    public void setTextColor(@ColorInt int color) {
        // Unlike the ColorStateList form, this does not check the views for null.
        titleView.setTextColor(color);
        viewAllView.setTextColor(color);
    }

    public void setTextColor(@NonNull ColorStateList colorStates) {
        if (titleView == null || viewAllView == null) {
            return;
        }
        titleView.setTextColor(colorStates);
        viewAllView.setTextColor(colorStates);
    }

    public void setTopMarginVisibility(boolean visibility) {
        if (topMargin != null) {
            topMargin.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    protected final void onViewAllClicked() {
        if (viewAllIntent == null || activityRef == null) return;
        Activity activity = activityRef.get();
        if (activity == null) return; // when activity is destroyed but view all click is still processed
        // The analytics event is sent only after setTrackingInfo has supplied both values.
        if (trackingPage != null && trackingSection != null) {
            App.getApp(activity).appComponent.getAnalyticsTracker().trackEvent(trackingPage, trackingSection, "view all");
        }
        // This is the stored intent itself, not a copy, so the pageKey extra stays on
        // viewAllIntent for later clicks.
        Intent intent = viewAllIntent;
        if (linkedInDisplayKey != null) {
            intent.putExtra("pageKey", linkedInDisplayKey);
        }
        activity.startActivity(intent);
    }

    public abstract void onItemClick(View v, T item);

    public final void setTrackingInfo(@NonNull String trackingPage, @NonNull String trackingSection) {
        this.trackingPage = trackingPage;
        this.trackingSection = trackingSection;
    }

    public void setOnSectionItemClickListener(@Nullable OnSectionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
