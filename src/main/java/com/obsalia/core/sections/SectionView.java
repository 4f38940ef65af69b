/*
 * Base frame for a titled section of items with an optional view-all link. The constructor
 * inflates the subclass layout into this frame and wires both the title and the view-all label to
 * openViewAll. setup then records the title, intent and grid size; a subclass's populateItems
 * builds the item views and holders; and setData stores the items, shows the section and calls
 * refresh to bind them. Item taps arrive at onClick, which maps the tapped view's tag to a
 * position in items. Becoming visible with items reports a display to LinkedInTracker, and the
 * view-all path logs analytics when both keys are set.
 */
package com.obsalia.core.sections;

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

import com.obsalia.R;
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.analytics.LinkedInTracker;
import com.obsalia.model.Course;
import com.obsalia.sections.SectionItemViewHolder;
import com.obsalia.utilities.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SectionView<T, VH extends SectionItemViewHolder> extends FrameLayout implements View.OnClickListener
{
    protected View rootView;
    protected LayoutInflater inflater;
    protected TextView titleView;
    protected TextView viewAllView;
    protected Space topSpace;

    protected String title;
    public ArrayList<T> items;
    /**
     * Number of item slots; setup sets it to columns times rows.
     */
    protected int itemCount;

    public int rows;
    public int columns;

    public Intent viewAllIntent;

    public OnSectionItemClickListener itemClickListener = null;

    public Context context;
    public final WeakReference<Activity> activityRef;

    public int itemImageMargin = 0;
    public Drawable imageOverlay;
    public int imageOverlayPadding = 0;
    public Drawable itemBackground;
    public String analyticsCategory;
    public String analyticsAction;

    protected String linkedInDisplayKey;
    protected String linkedInParentKey;

    public ArrayList<VH> viewHolders;

    public abstract VH createViewHolder(View v);

    public abstract void populateItems();

    public abstract void bindItem(T item, int position);

    @LayoutRes
    protected abstract int getLayoutId();

    @LayoutRes
    public abstract int getItemLayoutId();

    protected abstract View getItemLayout();

    public abstract void refresh();

    public abstract void clearItems();

    public abstract void onItemClick(View view, T item);

    public SectionView(Context context)
    {
        super(context);

        this.context = context;
        // The context must be an Activity, or the cast throws ClassCastException; because it is
        // held weakly, openViewAll must check that it still exists.
        this.activityRef = new WeakReference<>((Activity)context);
        inflater = LayoutInflater.from(this.context);

        // Calls the abstract getLayoutId before any subclass field initializer or constructor body
        // has run, so implementations must not depend on their own state. With attachToRoot true,
        // inflate returns this frame, so rootView is the section itself.
        rootView = inflater.inflate(getLayoutId(), this, true);
        imageOverlayPadding = this.context.getResources().getDimensionPixelSize(R.dimen.global_md);
        itemImageMargin = Utilities.dpToPx(1.0f);
        // The layout must contain the title and view-all views, since both get click listeners
        // right away.
        titleView = (TextView)rootView.findViewById(R.id.section_title);
        viewAllView = (TextView)rootView.findViewById(R.id.section_viewAll);
        topSpace = (Space) rootView.findViewById(R.id.section_topSpace);
        titleView.setOnClickListener(v -> {
            openViewAll();
        });
        viewAllView.setOnClickListener(v -> openViewAll());
    }

    @CallSuper
    public void setup(String title, @Nullable Intent viewAllIntent, @IntRange int columns, @IntRange int rows)
    {
        this.title = title;
        this.viewAllIntent = viewAllIntent;

        this.columns = columns;
        this.rows = rows;

        // For example, 3 columns and 2 rows give 6 slots.
        this.itemCount = columns * rows;

        titleView.setText(title);

        // A non-null intent leaves the link's visibility as it is; this is the only place setup
        // hides it.
        if (viewAllIntent == null)
        {
            setViewAllVisibility(false);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        // Reports only on becoming visible, with a display key set and a non-empty item list.
        if (visibility == View.VISIBLE && linkedInDisplayKey != null)
        {
            if (items != null && items.size() > 0)
            {
                String key = linkedInDisplayKey;
                if (linkedInParentKey != null)
                {
                    // For example, parent key home and display key new give home_new.
                    key = linkedInParentKey + "_" + linkedInDisplayKey;
                }

                LinkedInTracker.getInstance().trackDisplay(new LinkedInTracker.LinkedInPageView(key));
            }
        }
    }

    public void setViewAllIntent(@Nullable Intent viewAllIntent)
    {
        this.viewAllIntent = viewAllIntent;
    }

    @Nullable
    public Intent getViewAllIntent()
    {
        return this.viewAllIntent;
    }

    public void setData(@Nullable ArrayList<T> items)
    {
        // Items are stored before the section is shown, so a display report triggered by the
        // visibility change sees the new list.
        this.items = items;
        this.setVisibility(VISIBLE);

        refresh();
    }

    public void setItems(@Nullable ArrayList<T> items)
    {
        // Only stores the list; nothing is rebound until refresh runs.
        this.items = items;
    }

    @Override
    public void onClick(@NonNull View view)
    {
        if (items != null)
        {
            // Each item view's tag must hold its Integer position; a missing tag fails on
            // unboxing, and the position must be within items.
            final int position = (int) view.getTag();

            onItemClick(view, items.get(position));
        }
    }

    public void setImageOverlay(Drawable overlay)
    {
        imageOverlay = overlay;
    }

    public void setImageOverlayPadding(int padding)
    {
        imageOverlayPadding = padding;
    }

    public void setItemBackgroundDrawable(@DrawableRes int backgroundKey)
    {
        this.itemBackground = ContextCompat.getDrawable(getContext(), backgroundKey);
    }
    public void setItemBackgroundDrawable(@Nullable Drawable background)
    {
        itemBackground = background;
    }

    public void setItemImageMargin(int margin)
    {
        itemImageMargin = margin;
    }

    public void setLinkedInDisplayKey(String displayKey)
    {
        linkedInDisplayKey = displayKey;
    }

    public void setLinkedInParentDisplayKey(String parentDisplayKey)
    {
        linkedInParentKey = parentDisplayKey;
    }

    public void setViewAllVisibility(boolean isVisible)
    {
        if (viewAllView != null)
        {
            viewAllView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        // Applies the color to the section's background view rather than to this frame
        findViewById(R.id.section_background).setBackgroundColor(color);
    }

    public void setTextColor(@ColorInt int color)
    {
        titleView.setTextColor(color);
        viewAllView.setTextColor(color);
    }

    public void setTextColor(@NonNull ColorStateList colors)
    {
        if (titleView == null || viewAllView == null)
        {
            return;
        }

        titleView.setTextColor(colors);
        viewAllView.setTextColor(colors);
    }

    public void setTopMarginVisibility(boolean isVisible)
    {
        if (topSpace != null)
        {
            topSpace.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public final void openViewAll()
    {
        // Does nothing without an intent or once the activity is gone.
        if (viewAllIntent == null || activityRef == null)
        {
            return;
        }
        Activity activity = activityRef.get();

        if (activity == null)
        {
            return;
        }

        if (analyticsCategory != null && analyticsAction != null)
        {
            AnalyticsTracker.getInstance().trackEvent(analyticsCategory,
                    analyticsAction,
                    "view all");
        }

        // This is the stored intent, not a copy, so the pageKey extra stays on it for later
        // launches.
        final Intent intent = viewAllIntent;

        if(linkedInDisplayKey != null)
        {
            intent.putExtra("pageKey", linkedInDisplayKey);
        }

        activity.startActivity(intent);
    }

    public void setOnSectionItemClickListener(@Nullable OnSectionItemClickListener listener)
    {
        itemClickListener = listener;
    }

    public interface OnSectionItemClickListener {

        public abstract void onSectionItemClick(Context context, View view, Course course);
    }
}
