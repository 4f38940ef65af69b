package com.obsalia.browse;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.Activities;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obsalia.infra.model.IntSet;

/** Browsing all topics: Discover's "view all topics" lists the topics; a topic opens its course list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAllFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void allTopicsListTopicsAndATopicListsItsCourses() throws Exception {
        MainActivity main = openMain();
        Intent intent = Activities.createViewMoreIntent(main, FragmentFactory.Type.BROWSE_LIST_DETAIL, "All topics");
        intent.putExtra("disableFilter", false);
        intent.putExtra("categoryType", new IntSet(new int[] {1}));
        final ViewMoreActivity all = open(ViewMoreActivity.class, intent);
        final RecyclerView topics = find(all.getWindow().getDecorView(), RecyclerView.class);
        waitFor("topics", () -> scrolledTexts(topics).contains("Photography"));
        List<String> seen = scrolledTexts(topics);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Business", "Design", "Developer", "Web")));

        // A phone opens a topic's courses in their own screen (the list-detail pane is the tablet's).
        Activities.openBrowseSubtopic(all, com.obsalia.storage.CategoriesDB.getCategoryById(70));
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(BrowseSubtopicActivity.class.getName(), next.getComponent().getClassName());
        final BrowseSubtopicActivity topic = open(BrowseSubtopicActivity.class, next);
        waitFor("topic courses", () -> texts(topic.getWindow().getDecorView()).contains("Portrait Retouching in Lumen Darkroom"));
        assertFalse(texts(topic.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
    }
}
