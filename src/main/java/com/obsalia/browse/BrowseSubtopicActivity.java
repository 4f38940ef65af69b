/*
 * Shows the courses of a category passed in the launch extras, titled with its categoryTitle, and
 * passes both the launch intent and later intents to the inherited search handling.
 */
package com.obsalia.browse;

import com.obsalia.R;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obsalia.courses.CoursesFragment;
import com.obsalia.filter.FilterActivity;

public class BrowseSubtopicActivity extends FilterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sub_topic);
		setAlternateBackground();

		ButterKnife.inject(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs on first creation only. Without extras, no course list is shown.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String title = extras.getString("categoryTitle");
				// Show the courses of the category
				showFragment(new CoursesFragment(), title, extras);
			}
		}
			
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			this.handleSearchIntent(intent);
		}
	}
	
	/**
	 * Handle search intent
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the intent makes later getIntent calls return this one rather than the launch
		// intent.
		setIntent(intent);
		this.handleSearchIntent(intent);
	}
}
