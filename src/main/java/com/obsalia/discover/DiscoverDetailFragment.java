/*
 * Provides a course list page for one discover section's view-all screen, built on
 * CoursesFragment. onCreate reads the section type from the fragmentType bundle key and uses it to
 * set filtering, endless paging, course count and header. onSaveInstanceState writes the same key
 * so the type survives recreation. fetchRemote then queues one cached course request whose
 * endpoint and categories depend on that type. It pages by currentStart and limit and passes
 * results to the handler from createResponseHandler.
 */
package com.obsalia.discover;

import android.os.Bundle;

import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.CacheOverrideInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment for a discover section's view all page
 */
public class DiscoverDetailFragment extends CoursesFragment
{
    /**
     * -1 means no section type, so onCreate changes no settings and fetchRemote sends no request.
     * The field is public, so it can also be set directly.
     */
    public int fragmentType = -1;

    @Override
    public final void onCreate(Bundle args)
    {
        super.onCreate(args);

        // the fragment type
        if (args != null && args.containsKey("fragmentType"))
        {
            // Android passes the saved state to Fragment.onCreate, so on first creation this
            // bundle is null and the field keeps its current value.
            fragmentType = args.getInt("fragmentType");
        }

        if (fragmentType != -1)
        {
            // Type 13 turns off both the filter and endless scroll, while every other known type
            // keeps both on.
            disableFilter = fragmentType == 13;

            // we can also have a filter and endless scroll
            useEndless = !disableFilter;

            showCourseCount = false;

            // The category header title is set for every type except 15, and only when a category
            // is present.
            if (category != null && !(fragmentType == 15))
            {
                headerTitle = getString(R.string.section_header_featured_for_category, category.getTitle());
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (category != null)
        {
            // Example: title Design and category Photo give the path /discover/Design/Photo.
            // Without a category the path ends after the title.
            AnalyticsTracker.getInstance().trackView("/discover/" + title + "/" + category.getTitle());
        }
        else
        {
            AnalyticsTracker.getInstance().trackView("/discover/" + title);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state)
    {
        // The type is saved under the same key onCreate reads.
        state.putInt("fragmentType", fragmentType);
        super.onSaveInstanceState(state);
    }

    @Override
    public final void onActivityCreated(Bundle savedState)
    {
        // The host activity must be a BaseActivity, or the cast below throws ClassCastException.
        super.onActivityCreated(savedState);

        ((BaseActivity) getActivity()).setAlternateBackground();
    }

    @Override
    public final void fetchRemote()
    {
        WebClient request = getApi().w;
        // Null and empty sub-category lists are treated alike, and the request falls back to the
        // single category.
        boolean hasSubCategories = subCategories != null && !subCategories.isEmpty();
        List<Category> subTopicCategories;
        // Every request sorts by orderBy and sortDir, which default to ByDate and desc. A type
        // outside 11 to 15, including -1, matches no case and sends nothing.
        switch (fragmentType)
        {
            case 11:
                subTopicCategories = subCategories;
                request.enqueueGetWithCache(
                        APIEndpoint.getCourses(),
                        RequestParams.forCategories(
                                orderBy == null ? "ByDate" : orderBy,
                                sortDir == null ? "desc" : sortDir,
                                hasSubCategories ? subTopicCategories.toArray(new Category[0]) : new Category[]{category},
                                true,
                                currentStart,
                                limit),
                        createResponseHandler(), new CacheOverrideInfo());

                break;
            case 12:
                subTopicCategories = null;
                if (hasSubCategories)
                {
                    // The list is copied before the special category is added, so subCategories
                    // itself is unchanged and repeated fetches don't keep appending it. Example:
                    // sub-categories A and B give A, B and the special category. With none, the
                    // special category and the current category are sent.
                    subTopicCategories = new ArrayList<>(subCategories);
                    subTopicCategories.add(new Category(CategoriesMapper.getSpecialId()));
                }
                request.enqueueGetWithCache(
                        APIEndpoint.getCourses(),
                        RequestParams.forCategories(
                                orderBy == null ? "ByDate" : orderBy,
                                sortDir == null ? "desc" : sortDir,
                                hasSubCategories ? subTopicCategories.toArray(new Category[0]) : new Category[] {new Category(CategoriesMapper.getSpecialId()), category},
                                true,
                                currentStart,
                                limit
                        ),
                        createResponseHandler(), new CacheOverrideInfo()
                );
                break;
            case 14:
                subTopicCategories = null;
                if (hasSubCategories)
                {
                    subTopicCategories = new ArrayList<>(subCategories);
                    // Same as type 12, with the default category id in place of the special one.
                    subTopicCategories.add(new Category(CategoriesMapper.getDefaultCategoryId()));
                }
                request.enqueueGetWithCache(
                        APIEndpoint.getCourses(),
                        RequestParams.forCategories(
                                orderBy == null ? "ByDate" : orderBy,
                                sortDir == null ? "desc" : sortDir,
                                hasSubCategories ? subTopicCategories.toArray(new Category[0]) : new Category[] {new Category(CategoriesMapper.getDefaultCategoryId()), category},
                                true,
                                currentStart,
                                limit),
                        createResponseHandler(), new CacheOverrideInfo()
                );
                break;
            case 13:
                // The most popular endpoint is keyed by the category id, or by 0 when there is no
                // category. This type sends one category and ignores sub-categories.
                request.enqueueGetWithCache(APIEndpoint.getMostPopularCourses(category != null ? category.getId() : 0),
                        RequestParams.forCategory(orderBy == null ? "ByDate" : orderBy, sortDir == null ? "desc" : sortDir, category, currentStart, limit),
                        createResponseHandler(), new CacheOverrideInfo());
                break;
            case 15:
                // Sends the same parameters as type 11.
                request.enqueueGetWithCache(
                        APIEndpoint.getCourses(),
                        RequestParams.forCategories(
                                orderBy == null ? "ByDate" : orderBy,
                                sortDir == null ? "desc" : sortDir,
                                hasSubCategories ? subCategories.toArray(new Category[0]) : new Category[] {category},
                                true,
                                currentStart,
                                limit),
                        createResponseHandler(), new CacheOverrideInfo());
                break;
        }
    }
}
