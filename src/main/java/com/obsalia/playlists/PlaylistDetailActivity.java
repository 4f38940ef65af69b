package com.obsalia.playlists;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;

/**
 * Phone host of one playlist's items. Activities.createPlaylistDetailIntent fills the extras: the
 * title under "argDetailTitle", the playlist under "playlist" and the organization flag under
 * "organizationPlaylist". They become the arguments of the PlaylistDetailFragment it shows. The
 * fragment sets result 987 when the playlist changed, which the list screen checks.
 */
public class PlaylistDetailActivity extends BaseActivity {
    private static final String TAG = "playlistDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist_detail);

        Bundle extras = getIntent().getExtras();
        String title = extras != null ? extras.getString("argDetailTitle") : null;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (title != null) {
                actionBar.setTitle(title);
            }
        }

        // The fragment is added only on first creation; after recreation the restored one stays.
        if (savedInstanceState == null && extras != null) {
            PlaylistDetailFragment fragment = new PlaylistDetailFragment();
            fragment.organizationPlaylist = extras.getBoolean("organizationPlaylist");
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, TAG)
                    .commit();
        }
    }
}
