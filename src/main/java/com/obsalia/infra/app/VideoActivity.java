/*
 * Base for video activities. onCreate restores the course and video id from saved state or, on a
 * first start, from the launching intent. It then sets the video layout, enables up navigation and
 * colors the status bar; onSaveInstanceState writes both values back under the same keys. The
 * options menu hides search and media route items, and a back press goes first to the fragment in
 * fragment_container when it implements OnBackPressedListener.
 */
package com.obsalia.infra.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obsalia.android.root.R;
import com.obsalia.infra.model.Course;

/**
 * A scaffolding for video playing activities
 */

public abstract class VideoActivity extends BaseActivity {
    @Nullable Course course;
    /**
     * Both restore paths use -1 for a missing id, but if getIntent() returns null the id stays at
     * Java's default 0.
     */
    int videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent, so the values read after recreation are
        // the ones last saved.
        if (savedInstanceState != null) {
            course = savedInstanceState.getParcelable("keyCourse");
            videoId = savedInstanceState.getInt("keyVideoId", -1);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("keyCourse")) {
                    course = intent.getParcelableExtra("keyCourse");
                }
                videoId = intent.getIntExtra("keyVideoId", -1);
            }
        }

        setContentView(R.layout.activity_video);

        final ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Status bar coloring needs API 21; clearing the translucent flag lets the chosen color
        // show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.videoplayer_background_color));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Forces the fragment container to fill its parent with zero margins, whatever the layout
        // declared.
        FrameLayout layout = (FrameLayout) findViewById(R.id.fragment_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search item is assumed present in the menu, while the media route item is
        // null-checked first.
        menu.findItem(R.id.action_search).setVisible(false);
        if (menu.findItem(R.id.media_route_menu_item) != null) {
            menu.findItem(R.id.media_route_menu_item).setVisible(false);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putParcelable("keyCourse", course);
        savedInstanceState.putInt("keyVideoId", videoId);
    }

    @Override
    public void onBackPressed() {
        // Any exception while finding or asking the fragment is printed and falls through to the
        // default back behavior.
        try {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof OnBackPressedListener) {
                // If the back press was handled by the fragment - it will let us know
                boolean handledPress = ((OnBackPressedListener) fragment).handleBackPress();
                if (handledPress) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // as fallback interface not found or did not handle the press
        // close the activity
        super.onBackPressed();
    }
}
