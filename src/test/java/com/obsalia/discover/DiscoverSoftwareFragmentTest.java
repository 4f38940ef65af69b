package com.obsalia.discover;

import com.obsalia.main.BackendRule;

import static com.obsalia.main.SignedInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obsalia.Activities;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.main.MainActivity;
import com.obsalia.storage.CategoriesDB;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discover and browse software: a topic's "all software" lists its software; a software page lists its courses. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSoftwareFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void softwareOfATopicListsItsCourses() throws Exception {
        MainActivity main = openMain();
        Activities.openDiscover(main, CategoriesDB.getCategoryById(50));
        final ViewMoreActivity discover = open(ViewMoreActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("topic page", () -> find(discover.getWindow().getDecorView(), RecyclerView.class) != null
                && scrolledTexts(find(discover.getWindow().getDecorView(), RecyclerView.class)).contains("Learning Pyxis: First Steps in Scripting"));
        // "View all" beside "All software" lists the topic's software.
        android.view.View row = (android.view.View) findText(discover.getWindow().getDecorView(), "All software").getParent();
        tapText(row, "View all");
        final ViewMoreActivity all = open(ViewMoreActivity.class, shadowOf(discover).getNextStartedActivity());
        final RecyclerView softwareList = find(all.getWindow().getDecorView(), RecyclerView.class);
        waitFor("software of the topic", () -> scrolledTexts(softwareList).contains("Pyxis"));
        assertTrue(scrolledTexts(softwareList).toString(), scrolledTexts(softwareList).contains("Scaffold CSS"));
        assertFalse(scrolledTexts(softwareList).toString(), scrolledTexts(softwareList).contains("Inkwell"));

        // A software entry opens its page (the tablet header's software tap).
        Activities.openDiscoverSoftware(all, CategoriesDB.getCategoryById(4003));
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), next.getComponent().getClassName());
        final ViewMoreActivity software = open(ViewMoreActivity.class, next);
        waitFor("software courses", () -> texts(software.getWindow().getDecorView()).contains("Learning Pyxis: First Steps in Scripting"));
        List<String> seen = texts(software.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("POPULAR"));
        assertFalse(seen.toString(), seen.contains("Responsive Layouts with Scaffold CSS"));
    }
}
