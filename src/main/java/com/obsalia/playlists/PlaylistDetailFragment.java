/*
 * Shows the items of one playlist and lets the user open an item, drag rows to reorder them, or
 * select items to delete them or move them to another playlist. Data flows from fetchRemote
 * through a fresh response handler into bindItems. displayItems and onItemsLoaded copy the list
 * into originalItems, which onPause puts back unless a drag move succeeded. A long press opens
 * selection mode; its active flag, per-position flags and count are saved to the bundle and
 * rebuilt by restoreActionMode. Dialog outcomes come back through onActionResult and onAction, and
 * changes are reported to the host activity with result 987.
 */
package com.obsalia.playlists;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.list.BaseLoadingListFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.adapter.SimpleItemTouchHelperCallback;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.playlist.dialog.DeletePlaylistDialog;
import com.obsalia.playlist.dialog.DeletePlaylistItemDialog;
import com.obsalia.playlist.dialog.MovePlaylistItemPlaylistDialog;
import com.obsalia.playlists.dialog.RenamePlaylistDialog;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Rows are PlaylistItem objects. As OnDialogActionListener it receives rename, delete, move and
 * reorder dialog outcomes, and as OnStartDragListener it receives drag starts from rows.
 */
public class PlaylistDetailFragment extends BaseLoadingListFragment<PlaylistItem, RecyclerView.ViewHolder>
        implements ActionDialogFragment.OnDialogActionListener, SimpleItemTouchHelperCallback.OnStartDragListener {

    @Override
    public String getPageKey() {
        return "playlist_detail";
    }

    /**
     * Set from the arguments on first creation or from saved state. When it is null or its
     * PlaylistId is 0, fetchRemote shows the content view without sending a request.
     */
    Playlist playlist;
    /**
     * Filled from the selected rows when delete or move is tapped in selection mode;
     * applyItemAction removes exactly these items once the dialog reports success.
     */
    ArrayList<PlaylistItem> selectedItems;
    /**
     * Assigned only by restoreState in this class. When true it selects the organization endpoint
     * and the organization empty message, and it blocks the options menu and long-press selection.
     */
    boolean organizationPlaylist = false;
    /**
     * Set only when the server confirms a drag move. After that, onPause keeps the current order
     * instead of restoring originalItems.
     */
    boolean reordered = false;
    /**
     * True from onCreateActionMode until onDestroyActionMode. It is saved in the bundle so
     * selection mode can be reopened after recreation.
     */
    boolean actionModeActive;
    /**
     * Current selection mode, or null when none is open. onItemClick uses it to decide between
     * toggling a row and opening the item.
     */
    ActionMode actionMode;
    /**
     * One selection flag per list position. It is allocated by onCreateActionMode at the item
     * count of that moment, and restoreActionMode applies it only when its length still equals
     * items.size().
     */
    boolean[] actionModeSelectedItems;
    /**
     * Count shown in the mode title. Long press, restore and mode creation show the delete action
     * only while the count is below 2.
     */
    int actionModeNumSelectedItems = 0;
    /**
     * When true, the move action is hidden in selection mode.
     */
    boolean readOnly;
    /**
     * Created by initAdapter and set to null by initViews. onActivityCreated wraps it in the drag
     * helper and gives it the swap listener, so it has to exist by then.
     */
    PlaylistDetailAdapter adapter;
    /**
     * Copy of the list taken when results are shown or refreshed. onPause() puts it back unless a
     * reorder was confirmed by the server.
     */
    private ArrayList<PlaylistItem> originalItems;
    /**
     * Both views are assigned by ButterKnife.inject in onCreateView from the list and loading ids.
     */
    @InjectView(R.id.list)
    BaseRecyclerView listView;
    @InjectView(R.id.loading)
    ProgressBar loadingBar;
    /**
     * Built in onActivityCreated; onStartDrag forwards row drags to it.
     */
    private ItemTouchHelper itemTouchHelper;


    /*---* Lifecycle *---*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        // With saved state present, restoreState reads playlist from the bundle instead, so the
        // arguments are consulted only on first creation.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                playlist = getArguments().getParcelable("playlist");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view from the base class is not used; this fragment's layout is inflated instead.
        View v = inflater.inflate(R.layout.fragment_playlist_detail, container, false);
        // This runs before onActivityCreated, which configures listView.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playlist name is used only on phones and only when non-empty. Otherwise the generic
        // title is chosen by organizationPlaylist.
        String title = !Utilities.isPhone(getActivity()) && playlist != null && !TextUtils.isEmpty(playlist.getName()) ? playlist.getName()
                : organizationPlaylist ? getString(R.string.menu_title_sidenav_org_playlists) : getString(R.string.menu_title_sidenav_playlists);
        setTitle(title);
    }

    @Override
    public void onPause() {
        // Puts back the copy made at the last load or refresh, which undoes drag moves the server
        // did not confirm, before the base class pauses.
        if (!reordered) {
            items = originalItems;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // An open selection mode is closed before super.onStop() runs.
        if (actionModeActive) {
            ((BaseActivity) getActivity()).finishActionMode(actionMode);
        }
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Organization playlists get no items from this menu, so rename and delete never appear
        // for them.
        if (!organizationPlaylist) {
            inflater.inflate(R.menu.menu_playlist_detail, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Rename and delete are hidden when there is no playlist, for organization or default
        // playlists, and while the drawer is open.
        boolean showMenu = playlist != null && !organizationPlaylist && !Session.get().drawerOpen && !playlist.PlaylistIsDefault;
        // Landscape phones show action items with their text; every other device and orientation
        // uses if-room only.
        int showAsAction = Utilities.isPhone(getActivity()) && !Utilities.isPortrait(getActivity()) ?
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_IF_ROOM;
        // Each item is looked up before use because the menu is inflated only for non-organization
        // playlists.
        if (menu.findItem(R.id.menu_item_rename) != null) {
            menu.findItem(R.id.menu_item_rename).setVisible(showMenu && !Session.get().offline);
            menu.findItem(R.id.menu_item_rename).setShowAsAction(showAsAction);
        }
        if (menu.findItem(R.id.menu_item_delete) != null) {
            // A playlist whose numPlaylists is 1 or less cannot be deleted. For example, with
            // numPlaylists 1, delete is hidden while rename can still show.
            if (playlist != null && playlist.numPlaylists <= 1) {
                showMenu = false;
            }
            menu.findItem(R.id.menu_item_delete).setVisible(showMenu && !Session.get().offline);
            menu.findItem(R.id.menu_item_delete).setShowAsAction(showAsAction);
        }
        if (menu.findItem(R.id.menu_item_settings) != null) {
            // Settings is hidden on this screen whenever it is in the menu.
            menu.findItem(R.id.menu_item_settings).setVisible(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Linear list using the device-dependent divider; selection mode swaps the divider, and
        // onDestroyActionMode puts this one back.
        listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
        listView.setDivider(getDividerDrawable(Utilities.isPhone(getActivity()), getActivity()), getDividerHeight(getContext()));
        // The drag callback wraps the adapter held at this point, and swaps it reports reach
        // onItemSwapListener through swapListener.
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        itemTouchHelper.attachToRecyclerView(listView);
        adapter.swapListener = onItemSwapListener;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_rename:
                // Both dialogs get this fragment as their listener, so their results arrive in
                // onActionResult. The tags name them in the activity's fragment manager.
                RenamePlaylistDialog.newInstance(playlist.PlaylistId, playlist.getName(), this).show(getActivity().getSupportFragmentManager(),
                        "RenamePlaylistDialog");
                break;

            case R.id.menu_item_delete:
                DeletePlaylistDialog.newInstance(playlist.PlaylistId, playlist.getName(), this).show(getActivity().getSupportFragmentManager(),
                        "DeletePlaylistDialog");
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same keys in restoreState. The per-position flags are saved so the
        // selection can be redrawn after recreation.
        outState.putParcelable("playlist", playlist);
        outState.putBoolean("organizationPlaylist", organizationPlaylist);
        outState.putBoolean("actionModeActive", actionModeActive);
        outState.putBooleanArray("actionModeSelectedItems", actionModeSelectedItems);
        outState.putInt("actionModeNumSelectedItems", actionModeNumSelectedItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 987 has to match both the request code and the result code. The list is then reloaded,
        // and inside PlaylistDetailActivity, 987 is also set as that activity's result.
        if (requestCode == 987 && resultCode == 987) {
            loadData();
            if (getActivity() instanceof PlaylistDetailActivity) {
                getActivity().setResult(987);
            }
        }
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onItemClick(View view, int position, PlaylistItem item) {
        // While selecting, a tap toggles the item and moves the count by 1 either way. Reaching 0
        // calls finish() on the mode.
        if (actionMode != null) {
            item.selected = !item.selected;
            adapter.notifyDataSetChanged();
            // The bounds check skips the flag update when the array is shorter than the list, for
            // example when it was sized before items changed.
            if (actionModeSelectedItems != null && position < actionModeSelectedItems.length) {
                actionModeSelectedItems[position] = item.selected;
            }
            actionModeNumSelectedItems += item.selected ? 1 : -1;
            String title = getString(R.string.action_mode_title_numselected, actionModeNumSelectedItems);
            actionMode.setTitle(title);
            actionMode.getMenu().findItem(R.id.action_mode_delete).setVisible(true);
            if (actionModeNumSelectedItems == 0) {
                actionMode.finish();
            }
        } else {
            Intent courseIntent = null;
            // Courses open with PlaylistItemId as the course id. Videos pass CourseId and
            // PlaylistItemId. Chapters open their course with the chapter id in the chapterId
            // extra. Other item types open nothing.
            if (item.ItemType == PlaylistItem.ITEM_TYPE_COURSE) {
                courseIntent = CourseIntents.buildIntent(getActivity(), item.PlaylistItemId, item.CourseName, view);
            } else if (item.ItemType == PlaylistItem.ITEM_TYPE_VIDEO) {
                courseIntent = CourseIntents.buildVideoIntent(getActivity(), item.CourseId, item.CourseName,
                                                              item.PlaylistItemId, view);
            } else if (item.ItemType == PlaylistItem.ITEM_TYPE_CHAPTER) {
                courseIntent = CourseIntents.buildIntent(getActivity(), item.CourseId, item.CourseName, view);
                courseIntent.putExtra("chapterId", item.PlaylistItemId);
            }

            if (courseIntent != null) {
                // When getParentFragment() is set the activity is started through it, else through
                // this fragment. Both use code 987, which onActivityResult checks.
                if (getParentFragment() != null) {
                    getParentFragment().startActivityForResult(courseIntent, 987);
                } else {
                    startActivityForResult(courseIntent, 987);
                }
            }
        }
    }

    @Override
    public final boolean onItemLongClick(int position, PlaylistItem item) {
        // Selection starts only for non-organization playlists and only when no mode is open;
        // returning false leaves the long press unhandled.
        if (!organizationPlaylist && !actionModeActive) {
            adapter.selectionEnabled = true;
            // Starting the mode runs onCreateActionMode, which allocates actionModeSelectedItems
            // when it is null; the loop below then clears every flag.
            actionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(new PlaylistDetailActionMode());
            actionModeNumSelectedItems = 0;
            for (int i = 0; i < actionModeSelectedItems.length; i++) {
                actionModeSelectedItems[i] = false;
            }
            // The pressed row counts as the first selection, so the title starts at 1 and delete
            // is visible.
            String title = getString(R.string.action_mode_title_numselected, ++actionModeNumSelectedItems);
            actionMode.setTitle(title);
            actionMode.getMenu().findItem(R.id.action_mode_delete).setVisible(actionModeNumSelectedItems < 2);
            // Move is offered unless readOnly is set.
            actionMode.getMenu().findItem(R.id.menu_item_move).setVisible(!readOnly);
            item.selected = true;
            if (position < actionModeSelectedItems.length) {
                actionModeSelectedItems[position] = true;
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        // Without a bundle only the dialog listeners are reattached and the base restore runs.
        if (savedInstanceState != null) {
            playlist = savedInstanceState.getParcelable("playlist");
            organizationPlaylist = savedInstanceState.getBoolean("organizationPlaylist");
            actionModeActive = savedInstanceState.getBoolean("actionModeActive");
            actionModeSelectedItems = savedInstanceState.getBooleanArray("actionModeSelectedItems");
            actionModeNumSelectedItems = savedInstanceState.getInt("actionModeNumSelectedItems");
        }

        // Dialogs brought back by the fragment manager get this fragment as their listener again,
        // so a move or delete confirmed after recreation still reaches onActionResult.
        MovePlaylistItemPlaylistDialog moveDialog =
                (MovePlaylistItemPlaylistDialog) getFragmentManager().findFragmentByTag("moveItemDialog");
        if (moveDialog != null) {
            moveDialog.setActionListener(this);
        }
        DeletePlaylistItemDialog deleteDialog = (DeletePlaylistItemDialog) getFragmentManager()
                .findFragmentByTag("deleteItemDialog");
        if (deleteDialog != null) {
            deleteDialog.setActionListener(this);
        }

        // The base restore runs after the fields above are read. Selection is rebuilt here only
        // when items are already present; otherwise onItemsLoaded rebuilds it after the next load.
        super.restoreState(savedInstanceState);

        if (items != null && actionModeActive) {
            restoreActionMode();
        }
    }

    /**
     * Reopens selection mode after recreation, a cancelled dialog or a failed item action.
     * onDestroyActionMode clears only the items' flags, so the array still holds the last
     * selection. When its length matches the list, for example 5 flags for 5 items, those rows are
     * reselected and the title is set. Otherwise the mode opens with no row selected and no title.
     */
    private void restoreActionMode() {
        adapter.selectionEnabled = true;
        actionMode = ((AppCompatActivity) getActivity())
                .startSupportActionMode(new PlaylistDetailActionMode());
        int numItems = items.size();

        if (actionModeSelectedItems != null && actionModeSelectedItems.length == numItems) {
            for (int i = 0; i < numItems; i++) {
                items.get(i).selected = actionModeSelectedItems[i];
            }
            adapter.notifyDataSetChanged();

            String title = getString(R.string.action_mode_title_numselected, actionModeNumSelectedItems);
            actionMode.setTitle(title);
            actionMode.getMenu().findItem(R.id.action_mode_delete).setVisible(actionModeNumSelectedItems < 2);
        }
    }

    @Override
    public int getTitleRes() {
        // The empty-state message depends on whether this is an organization playlist.
        return organizationPlaylist ? R.string.playlist_org_empty_message : R.string.playlist_empty_message;
    }

    @Override
    @DrawableRes
    public int getEmptyIconRes() {
        return R.drawable.ic_status_nolistitems;
    }

    @NonNull
    @Override
    public Drawable getDefaultBackground() {
        // Phones get a plain color background; other devices get the spaced panel drawable.
        return getResources().getDrawable(Utilities.isPhone(getActivity()) ?
                                       R.color.bg_normal : R.drawable.bg_xpanel_spaced);
    }

    @Override
    public ViewGroup getEmptyContainer() {
        // Null before the view is created or after it is gone, since getView() is checked first.
        return getView() == null ? null : (ViewGroup) getView().findViewById(R.id.content_layout);
    }

    @Override
    public BaseRecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return loadingBar;
    }

    @Override
    public void displayItems() {
        super.displayItems();
        if (items != null) {
            // The copy is a new list holding the same item objects. Removals and reorders in items
            // leave it unchanged, but selection flags on the items are shared.
            originalItems = new ArrayList<>(items);
        }
    }

    @Override
    public void onItemsLoaded(ArrayList items) {
        super.onItemsLoaded(items);
        // After each load, a selection saved before recreation is reopened if restoreState could
        // not reopen it because items were missing then.
        originalItems = new ArrayList<>(items);
        if (actionMode == null && actionModeActive) {
            restoreActionMode();
        }
    }

    @Override
    public void onActionResult(@NonNull ActionDialogFragment.Type actionType,
                               @NonNull Object data) {
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // After a rename, a PlaylistsFragment target is reloaded in place; without one,
                // the host activity gets result 987 so its caller can refresh.
                if (actionType == ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_RENAME) {
                    if (getTargetFragment() != null && getTargetFragment() instanceof PlaylistsFragment) {
                        ((PlaylistsFragment) getTargetFragment()).reload(false);
                    } else {
                        activity.setResult(987);
                    }
                } else if (actionType == ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_DELETE) {
                    // With no PlaylistsFragment as target, the playlist is gone, so the host is
                    // flagged with 987 and finished.
                    if (getTargetFragment() != null && getTargetFragment() instanceof PlaylistsFragment) {
                        ((PlaylistsFragment) getTargetFragment()).reload(true);
                    } else {
                        activity.setResult(987);
                        activity.finish();
                    }
                } else if (actionType == ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_MOVE) {
                    // Every item action type, including the default, goes to applyItemAction. The
                    // data must be a Boolean, or the cast throws and is caught below.
                    applyItemAction((Boolean) data);
                } else if (actionType == ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_DELETE) {
                    applyItemAction((Boolean) data);
                } else if (actionType == ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_REORDER) {
                    applyItemAction((Boolean) data);
                } else if (actionType == ActionDialogFragment.Type.ACTION_TYPE_DEFAULT) {
                    applyItemAction((Boolean) data);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a non-Boolean payload, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * On success with no PlaylistsFragment target, the selected items are removed locally and the
     * caller is flagged with 987. An emptied list goes through showResults so the empty view
     * appears. On a false result, selection mode is reopened instead.
     */
    private void applyItemAction(boolean itemActionEnabled) {
        if (itemActionEnabled) {
            if (getTargetFragment() != null && getTargetFragment() instanceof PlaylistsFragment) {
                ((PlaylistsFragment) getTargetFragment()).reload(false);
            } else if (selectedItems != null && selectedItems.size() > 0) {
                // removeAll compares by equals, so every list entry equal to a selected item is
                // removed. The copy in originalItems is trimmed too, so onPause does not bring the
                // items back.
                items.removeAll(selectedItems);
                if (originalItems != null) {
                    originalItems.removeAll(selectedItems);
                }
                adapter.notifyDataSetChanged();
                getActivity().setResult(987);
                if (items.size() == 0) {
                    onItemsLoaded(items);
                }
            }
        } else {
            restoreActionMode();
        }
    }

    @Override
    public void onActionError(String message) {
    }

    @Override
    public void onAction(ActionDialogFragment.Type actionType) {
        try {
            // Cancelling a move or delete dialog reopens selection with the last choice; other
            // cancels only show the toast.
            if (actionType == ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_MOVE ||
                    actionType == ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_DELETE) {
                restoreActionMode();
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.toast_canceled, Toast.LENGTH_LONG).show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchRemote() {
        // A PlaylistId of 0 counts as no playlist: no request is sent and the content view is
        // shown as it is.
        if (playlist != null && playlist.PlaylistId != 0) {
            // Organization playlists use their own items endpoint. Both endpoints go through the
            // cached GET with playlist-item parameters.
            String endpoint = organizationPlaylist ?
                    APIEndpoint.getOrganizationPlaylistItems(playlist.PlaylistId) :
                    APIEndpoint.getPlaylistItems(playlist.PlaylistId);
            getApi().w.enqueueGetWithCache(endpoint,
                                                                                    RequestParams
                                                                                            .forPlaylistItems(),
                                                                                    createResponseHandler(), null);
        } else {
            Timber.e("playlistId is 0");
            showContent();
        }
    }

    @Override
    public BaseResponseHandler<?> createResponseHandler() {
        // Each request gets a new handler whose listener passes results to bindItems, or shows the
        // default loading error.
        BaseResponseHandler handler = new PlaylistDetailResponseHandler(getContext());
        handler.listener = getResponseListener();
        return handler;
    }

    @Override
    public BaseResponseHandler.OnResponseListener<ArrayList<PlaylistItem>> getResponseListener() {
        return new BaseResponseHandler.OnResponseListener<ArrayList<PlaylistItem>>() {
            @Override
            public void onResponse(ArrayList<PlaylistItem> items) {
                bindItems(items);
            }

            @Override
            public void onError(Exception e) {
                showDefaultLoadingError();
            }
        };
    }

    @Override
    public void initAdapter() {
        // Built once per view lifetime. initViews sets it to null, so the next call creates a new
        // adapter and attaches it to the current list view.
        if (adapter == null) {
            adapter = new PlaylistDetailAdapter(getActivity(), organizationPlaylist, this, (byte) 0);

            listView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initViews() {
        adapter = null;
    }

    /**
     * Menu callbacks for selection mode. They keep adapter.selectionEnabled, the selection flags and the
     * list dividers in step.
     */
    private final class PlaylistDetailActionMode implements ActionMode.Callback {
        private MenuItem deleteMenuItem;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_playlist_detail_item, menu);
            deleteMenuItem = menu.findItem(R.id.action_mode_delete);
            // Opening the mode puts the adapter into drag mode and switches the dividers to the
            // selection color; onDestroyActionMode reverses both.
            adapter.startDragging();
            listView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.PlaylistItemsActionSelBg),
                                BaseRecyclerListFragment.getDividerHeight(getContext()));
            if (actionModeSelectedItems == null) {
                // Allocated only when no array was restored, with one flag per item at this
                // moment.
                actionModeSelectedItems = new boolean[items.size()];
            }
            actionModeActive = true;
            deleteMenuItem.setVisible(actionModeNumSelectedItems < 2);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the mode that its menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Both actions collect every row whose selected flag is set, in list order, into
            // selectedItems before opening their dialog.
            if (actionMode != null) {
                if (R.id.action_mode_delete == item.getItemId()) {
                    selectedItems = new ArrayList<>();
                    for (PlaylistItem item1 : items) {
                        if (item1.selected) {
                            selectedItems.add(item1);
                        }
                    }
                    // When nothing is selected no dialog opens, and the mode still finishes below.
                    if (selectedItems.size() > 0) {
                        Timber.d("num items to delete: %s", selectedItems.size());
                        DeletePlaylistItemDialog
                                .newInstance(selectedItems, playlist.PlaylistId, PlaylistDetailFragment.this)
                                .show(PlaylistDetailFragment.this.getFragmentManager(), "deleteItemDialog");
                    }
                } else if (R.id.menu_item_move == item.getItemId()) {
                    selectedItems = new ArrayList<>();
                    for (PlaylistItem item1 : items) {
                        if (item1.selected) {
                            selectedItems.add(item1);
                        }
                    }
                    if (selectedItems.size() > 0) {
                        // Only items of type 1 can be moved
                        for (PlaylistItem item1 : selectedItems) {
                            if (item1.ItemType != PlaylistItem.ITEM_TYPE_COURSE) {
                                showMessageRes(R.string.playlist_move_not_supported_warning);
                                // Returning here skips mode.finish(), so the selection stays open
                                // after the warning.
                                return false;
                            }
                        }
                        Timber.d("num items to move: %s", selectedItems.size());
                        MovePlaylistItemPlaylistDialog
                                .newInstance(selectedItems, playlist.PlaylistId, PlaylistDetailFragment.this)
                                .show(PlaylistDetailFragment.this.getFragmentManager(), "moveItemDialog");
                    }
                }
            }

            // Finishing after a dialog opens clears the rows' flags. A cancelled or failed dialog
            // therefore depends on restoreActionMode and the saved array to reselect the rows.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            listView.setDivider(BaseRecyclerListFragment.getDividerDrawable(Utilities.isPhone(getActivity()),
                                                                            getActivity()),
                                BaseRecyclerListFragment.getDividerHeight(getContext()));
            // actionMode is set to null so later taps open items instead of toggling them. Flags
            // and selection display are reset only if a mode was recorded.
            if (actionMode != null) {
                actionMode = null;
                for (PlaylistItem item : items) {
                    item.selected = false;
                }
                adapter.selectionEnabled = false;
                adapter.notifyDataSetChanged();
            }
            adapter.stopDragging();
            // Cleared last, so a state saved after this no longer reopens selection.
            actionModeActive = false;
        }
    }

    /**
     * Each drag swap sends one move request with the item and its new position. Success sets
     * reordered so onPause() keeps the new order. Failure shows an error dialog, not reverting the
     * local list. Analytics records the event only when a status comes back, not on onError.
     */
    private final SimpleItemTouchHelperCallback.OnItemSwapListener onItemSwapListener =
            new SimpleItemTouchHelperCallback.OnItemSwapListener() {
                @Override
                public void onItemSwap(Object item, int position) {
                    // A loading dialog covers the request and is dismissed by both the response
                    // and the error path.
                    final PlaylistItem playlistItem = (PlaylistItem) item;
                    ((BaseActivity) getActivity()).showLoadingDialog();

                    BaseResponseHandler handler = new APIStatusResponseHandler(getContext());
                    handler.listener = new BaseResponseHandler.OnResponseListener<APIStatus>() {

                        @Override
                        public void onResponse(@NonNull APIStatus status) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                            if (status.success) {
                                // Only a confirmed move sets the flag that lets onPause keep the
                                // current order.
                                reordered = true;
                            } else {
                                String error_title = getString(R.string.playlist_reorder_error_title);
                                String error_message = getString(R.string.playlist_reorder_error_copy);
                                ((BaseActivity) getActivity()).showErrorDialog(error_title, error_message);
                                // On a refused move, the list is fetched again through loadData.
                                loadData();
                            }

                            AnalyticsTracker.getInstance().trackEvent("playlist",
                                                                            "reorder",
                                                                            playlistItem.getTitle());
                        }

                        @Override
                        public void onError(Exception e) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                            String error_title = getString(R.string.playlist_reorder_error_title);
                            String error_message = getString(R.string.playlist_reorder_error_copy);
                            ((BaseActivity) getActivity()).showErrorDialog(error_title, error_message);
                            loadData();
                        }
                    };

                    WebClient request = getApi().w;
                    // The parameters carry the moved item and the position passed in by the swap
                    // callback.
                    RequestParams params = RequestParams.forItemMove(playlistItem, position);
                    request.enqueuePost(APIEndpoint.getMovePlaylistItems(playlist.PlaylistId), params, handler);

                    // Every row is redrawn at once, before the server replies.
                    adapter.notifyDataSetChanged();
                }
            };
}
