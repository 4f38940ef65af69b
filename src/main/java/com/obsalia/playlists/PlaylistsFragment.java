/*
 * Lists either the user's playlists or the organization's assignments, chosen by
 * organizationPlaylist. fetchRemote sends a request, and PlaylistsFragmentResponseListener binds
 * the result. On a tablet it then selects a playlist into the PlaylistDetailFragment held in the
 * same parent. On a phone, picking a playlist opens a detail activity with code 987. When a result
 * with code 987 comes back, the fragment posts a refresh event that reloads the list. The parent
 * must be a ListDetailFragment, because setLoadingState casts to it.
 */
package com.obsalia.playlists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.ListDetailFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.events.OnActivityResultEvent;
import com.obsalia.infra.app.list.BaseLoadingListFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.playlist.dialog.CreatePlaylistDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaylistsFragment extends BaseLoadingListFragment implements ActionDialogFragment.OnDialogActionListener {
  /**
   * Chooses analytics page, title, menu, empty text and endpoint; it is saved in
   * onSaveInstanceState, read back in restoreState and also set by PlaylistsMainFragment.
   */
  boolean organizationPlaylist;

  @Bind ProgressBar loadingBar;
  @Bind BaseRecyclerView listView;
  /**
   * Created lazily in initAdapter; initViews sets it to null so the next initAdapter attaches a
   * new adapter to the current listView.
   */
  private PlaylistsAdapter playlistsAdapter;

  /**
   * Both overloads ignore the item and select by position against items.
   */
  @Override public final void onItemClick(View view, int position, ModelBase item) {
    selectPlaylist(position);
  }

  @Override public final void onItemClick(View view, int position, Object item) {
    selectPlaylist(position);
  }

  @Override public void onCreate(@Nullable Bundle args) {
    super.onCreate(args);
    setHasOptionsMenu(true);
    busEnabled = true;
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle args) {
    super.onCreateView(inflater, container, args);
    View view = inflater.inflate(R.layout.fragment_base_list, container, false);
    // Binding right after inflating sets listView and loadingBar before onActivityCreated uses
    // listView.
    ButterKnife.bind(this, view);
    return (view);
  }

  @Override public void onActivityCreated(@Nullable Bundle bundle) {
    super.onActivityCreated(bundle);
    BaseRecyclerListFragment.applyDivider(getContext(), listView);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onEventMainThread(@NonNull OnActivityResultEvent event) {
    // 987 is the same code that selectPlaylist passes to startActivityForResult; the refresh runs
    // only on phones, where the detail opened as a separate activity.
    if (event.resultCode == 987) {
      if (!Utilities.isTablet(getContext())) {
        showLoading();
        getBus().post(new PlaylistEvents.RefreshPlaylistsAsyncEvent());
      }
    }
  }

  public void onEventAsync(PlaylistEvents.RefreshPlaylistsAsyncEvent event) {
    // Passing false keeps the current selectedPosition.
    reload(false);
  }

  @Override public void onStart() {
    super.onStart();
    if (organizationPlaylist) {
      analytics.trackPage("/assignments/");
    } else {
      analytics.trackPage("/playlists/");
      analytics.trackEvent("playlist", "go to playlist page");
    }
    getAppComponent().getSession().count = 0;
  }

  @SuppressWarnings("ConstantConditions") @Override public void onResume() {
    super.onResume();

    // set title
    ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getToolbarTitle());
    }
  }

  @Override public void onStop() {
    analytics.stop();
    super.onStop();
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back under the same key in restoreState.
    outState.putBoolean("organizationPlaylist", organizationPlaylist);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Only the personal list gets the create-playlist action.
    if (!organizationPlaylist) {
      inflater.inflate(R.menu.playlists_actions, menu);
    }
  }

  @Override public void onPrepareOptionsMenu(@NonNull Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // The context is null once the fragment is detached, and the tablet and orientation checks
    // below need it.
    if (getContext() == null) {
      return;
    }

    // A landscape tablet gets IF_ROOM|WITH_TEXT; a phone or portrait tablet gets IF_ROOM alone.
    int showAsAction = Utilities.isTablet(getContext()) && !Utilities.isPortrait(getContext())
        // add withtext in tablet mode
        ? MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT
        : MenuItem.SHOW_AS_ACTION_IF_ROOM;
    // The create item exists only when playlists_actions was inflated, which happens in personal
    // mode.
    if (menu.findItem(R.id.action_create_playlist) != null) {
      menu.findItem(R.id.action_create_playlist).setVisible(!organizationPlaylist);
      menu.findItem(R.id.action_create_playlist).setShowAsAction(showAsAction);
    }
    menu.findItem(R.id.action_search).setVisible(false);
  }

  @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      case R.id.action_create_playlist: {
        // The dialog reports back to this fragment; restoreState finds it again by the
        // "createPlaylistDialog" tag to reattach the listener after recreation.
        CreatePlaylistDialog fragment = CreatePlaylistDialog.newInstance(PlaylistsFragment.this);
        fragment.show(getActivity().getSupportFragmentManager(), "createPlaylistDialog");

        handled = true;
        break;
      }
      default: {
        handled = super.onOptionsItemSelected(item);
        break;
      }
    }
    return handled;
  }

  /**
   * Only an index at or past the end of items is rejected, with a warning. A valid position is
   * highlighted and stored before the parent fragment is needed, so without a parent only the
   * selection changes. On a tablet the chosen playlist is pushed into every PlaylistDetailFragment
   * among the parent's children.
   */
  protected final void selectPlaylist(@IntRange int pos) {
    if (pos >= items.size()) {
      Timber.w("onPlaylistSelected pos wrong: %s, items: %s", pos, items);
      return;
    }
    Playlist playlist = (Playlist) items.get(pos);
    playlistsAdapter.setItemSelected(pos, true);
    selectedPosition = pos;
    Fragment parentFragment = getParentFragment();
    if (parentFragment == null) {
      return;
    }
    FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
    setTitle(getToolbarTitle());
    if (Utilities.isTablet(getContext())) {
      List<Fragment> fragments = fragmentManager.getFragments();
      if (fragments == null) {
        return;
      }
      for (Fragment each : fragments) {
        if (each instanceof PlaylistDetailFragment) {
          PlaylistDetailFragment fragment = (PlaylistDetailFragment) each;
          // Only ever sets readOnly to true, and only when the list has at most one playlist; this
          // method never clears it.
          if (items != null && items.size() <= 1) {
            fragment.readOnly = true;
          }

          if (playlist != null) {
            fragment.playlist = playlist;
          }

          // The detail view may not exist yet, so data is loaded only once its list is there.
          if (fragment.listView != null) {
            fragment.loadData();
          }
          fragment.getActivity().supportInvalidateOptionsMenu();
        }
      }
    } else {
      // Phone - start new activity and load the proper fragment
      playlistsAdapter.setItemSelected(pos, false);
      Intent intent = Activities.createPlaylistDetailIntent(getActivity(), playlist, organizationPlaylist);
      // The activity, not this fragment, starts the detail screen, so the result with code 987
      // reaches onEventMainThread as an OnActivityResultEvent.
      getActivity().startActivityForResult(intent, 987);
    }
  }

  @NonNull private String getToolbarTitle() {
    // Provides the action bar title in onResume and selectPlaylist.
    return organizationPlaylist ? getString(R.string.assignments) : getString(R.string.playlists);
  }

  public final void refresh() {
    reload(false);
  }

  /**
   * Clears the current playlists and loads them again.
   */
  public final void reload(boolean fromResume) {
    // items is null before the first load.
    if (items != null) {
      items.clear();
    }

    if (fromResume) {
      // since we reloaded a new set of playlists, we need to force the previous selected position.
      selectedPosition = 0;
    }

    loadData();
  }

  @Override public final void restoreState(@Nullable Bundle savedInstanceState) {
    // Reattaches this fragment as listener of a create dialog that outlived recreation.
    CreatePlaylistDialog dialog = (CreatePlaylistDialog) getActivity().getSupportFragmentManager().findFragmentByTag("createPlaylistDialog");
    if (dialog != null) {
      dialog.setActionListener(this);
    }

    if (savedInstanceState != null) {
      // Restored before super.restoreState, so the mode is already set when the base class runs.
      organizationPlaylist = savedInstanceState.getBoolean("organizationPlaylist");
    }
    super.restoreState(savedInstanceState);

    // need to set selected position, scroll the list to position, 
    // and also fill tile if in tablet mode.
    if (items != null) {
      listView.scrollToPosition(selectedPosition);
      if (Utilities.isTablet(getContext())) {
        // Phones clear the highlight because selecting there opens a separate screen.
        playlistsAdapter.setItemSelected(selectedPosition, true);
      } else {
        playlistsAdapter.setItemSelected(selectedPosition, false);
      }
    }
  }

  @StringRes @Override public final int getTitleRes() {
    // The empty-state message follows the mode.
    return organizationPlaylist ? R.string.no_assignments : R.string.no_playlists;
  }

  @DrawableRes @Override public final int getIconRes() {
    return R.drawable.empty_error;
  }

  @Override public final BaseRecyclerView getRecyclerView() {
    return listView;
  }

  @Override public final ProgressBar getProgressBar() {
    return loadingBar;
  }

  /**
   * Only a successful create reloads the list; other types are ignored and exceptions are printed.
   */
  @Override public final void onActionResult(@NonNull ActionDialogFragment.Type type, @NonNull Object result) {
    try {
      switch (type) {
        case PLAYLIST_ACTION_TYPE_CREATE:
          reload(false); // empty playlists list and refresh the list
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public final void onActionError(@NonNull String message) {

  }

  /**
   * Shows the loading error toast for any type, and only while attached to an activity.
   */
  @Override public final void onAction(ActionDialogFragment.Type type) {
    try {
      if (getActivity() != null) {
        Toast.makeText(getActivity(), R.string.loading_error, Toast.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public final void fetchRemote() {
    // Both list and detail panes are shown before the request starts; the listener hides them
    // again when the result is empty or fails.
    setLoadingState(true);

    // Assignments use an explicit endpoint and params through the API client; personal playlists
    // use getPlaylistsWithItems.
    if (organizationPlaylist) {
      API api = getApi();
      BaseResponseHandler<?> handler = createResponseHandler();
      api.client.request(APIEndpoint.organizationPlaylists(), RequestParams.organizationPlaylistParams(), handler, null);
    } else {
      getApi().getPlaylistsWithItems(createResponseHandler());
    }
  }

  @Override public final BaseResponseHandler<?> createResponseHandler() {
    // Each call builds a new handler wired to a new weakly-held listener.
    PlaylistsResponseHandler courseResponseHandler = new PlaylistsResponseHandler(getContext());
    courseResponseHandler.setResponseListener(getResponseListener());
    return courseResponseHandler;
  }

  @Override public final BaseResponseHandler.OnResponseListener<ArrayList<Playlist>> getResponseListener() {
    return new PlaylistsFragmentResponseListener(PlaylistsFragment.this);
  }

  /**
   * Requires the parent to be a ListDetailFragment, otherwise the cast fails; the same flag drives
   * both panes.
   */
  public final void setLoadingState(boolean state) {
    ((ListDetailFragment) getParentFragment()).showList(state);
    ((ListDetailFragment) getParentFragment()).showDetail(state);
  }

  @Override public final void initAdapter() {
    // Builds the adapter only once per view; initViews resets it so a recreated listView gets a
    // new one.
    if (playlistsAdapter == null) {
      playlistsAdapter = new PlaylistsAdapter(getActivity());
      listView.setAdapter(playlistsAdapter);
    }
  }

  @NonNull @Override public final RecyclerViewAdapter getAdapter() {
    return playlistsAdapter;
  }

  @Override public final void initViews() {
    playlistsAdapter = null;
  }

  @Override public final ViewGroup getEmptyContainer() {
    // The empty state is placed in the activity's fragment_container, not inside this fragment's
    // layout.
    return (ViewGroup) getActivity().findViewById(R.id.fragment_container);
  }

  @Override public final void showLoading() {
    // Does nothing before the views are bound or after they are unbound.
    if (listView != null) {
      resetEmptyView();
      listView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.VISIBLE);
    }
  }

  @NonNull @Override public final String getPageKey() {
    return "playlists";
  }

  /**
   * Holds the fragment weakly so a pending request does not keep it alive; callbacks do nothing
   * once it has been collected.
   */
  private static final class PlaylistsFragmentResponseListener extends BaseResponseHandler.OnResponseListener {

    private final WeakReference<PlaylistsFragment> fragmentRef;

    private PlaylistsFragmentResponseListener(PlaylistsFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override public final void onSuccess(@Nullable Object response) {
      ArrayList<Playlist> playlists = (ArrayList<Playlist>) response;
      final PlaylistsFragment fragment = fragmentRef.get();

      if (fragment != null) {
        fragment.bindItems((ArrayList) playlists);
        if (playlists == null || playlists.size() == 0) {
          fragment.setLoadingState(false);
        } else {
          // show detail
          fragment.setLoadingState(true);
          // Select the selected item from passed arguments
          Bundle arguments = fragment.getArguments();

          // set selected item
          if (fragment.selectedPosition == 0 && arguments != null && arguments.containsKey("playlistId")) {
            int playlistId = arguments.getInt("playlistId");
            for (int index = 0; index < playlists.size(); index++) {
              if (playlists.get(index).getId() == playlistId) {
                fragment.selectedPosition = index;
                break;
              }
            }
            // Remove, so this playlist is not selected again
            arguments.remove("playlistId");
          }

          Context context = fragment.getContext();
          // A detached fragment has no context, so nothing is selected.
          if (context != null) {
            boolean isTablet = Utilities.isTablet(context);

            // For tablets, loads the view into the detail fragment
            if (isTablet) {
              fragment.selectPlaylist(fragment.selectedPosition);
            }
          }
        }
      }
    }

    @Override public final void onError(@NonNull Exception e) {
      final PlaylistsFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // Hide loading bar
        fragment.setLoadingState(false);
        fragment.showDefaultLoadingError();
      }
    }
  }
}
