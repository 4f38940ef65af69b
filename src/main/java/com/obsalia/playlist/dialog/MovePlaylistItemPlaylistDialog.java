/*
 * Lets the user pick a destination playlist for the selected items, then moves them there in one
 * request. The inherited setPlaylists hook supplies the candidate playlists, builds the adapter
 * and routes row taps to onClick. onClick rejects a destination that already holds every item
 * being moved, is at the 200-item cap, or would go over it, and otherwise records the row in both
 * currentPosition and the adapter's selectedIndex. shouldLoad requires a valid selection, and
 * loadData posts the source id, destination id and items to the bulk move endpoint. Saved state
 * carries the items, source id and selection.
 */
package com.obsalia.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.network.WebClient;
import com.obsalia.playlists.dialog.MovePlaylistItemPlaylistDialogAdapter;
import com.obsalia.playlists.dialog.PlaylistDialog;

import java.util.ArrayList;

import timber.log.Timber;

public class MovePlaylistItemPlaylistDialog extends PlaylistDialog
        implements View.OnClickListener {
    /**
     * Client-side cap on items per playlist, checked in onClick before any selection is accepted.
     */
    private static final int MAX_PLAYLIST_ITEMS = 200;
    private ArrayList<PlaylistItem> items;
    /**
     * Ids of the items being moved, rebuilt from items in onCreate rather than saved; used for the
     * contains-all check and passed to the adapter.
     */
    private ArrayList<Integer> itemIds;

    /**
     * -1 means no selection, which shouldLoad rejects.
     */
    private int currentPosition = -1;
    private int sourcePlaylistId;

    @InjectView BaseRecyclerView listView;
    @InjectView ProgressBar loadingBar;

    public static MovePlaylistItemPlaylistDialog newInstance(ArrayList<PlaylistItem> items, int sourcePlaylistId, ActionDialogFragment.OnDialogActionListener listener) {
        MovePlaylistItemPlaylistDialog dialog = new MovePlaylistItemPlaylistDialog();
        dialog.items = items;
        dialog.sourcePlaylistId = sourcePlaylistId;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The keys must match the ones written in onSaveInstanceState.
            items = savedInstanceState.getParcelableArrayList("itemsToMove");
            sourcePlaylistId = savedInstanceState.getInt("playlistIdFrom");
            currentPosition = savedInstanceState.getInt("currentPosition");
        }

        // Rebuilt on every create from either the new or the restored items, so it always matches
        // items; items must be non-null here.
        itemIds = new ArrayList<>();
        for (PlaylistItem item : items) {
            itemIds.add(item.PlaylistItemId);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflates into the inherited rootView field, which must be assigned before ButterKnife
        // binds listView and loadingBar from it.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recycler_content_layout, null);
        ButterKnife.inject(this, rootView);

        AlertDialog.Builder builder = createAlertBuilder();
        setTitleRes(rootView, R.string.playlist_move_to_dialog_title);
        builder.setView(rootView);
        // The button's plural form depends on the item count, one item versus several.
        builder.setPositiveButton(getActivity().getResources().getQuantityString(R.plurals.common_move, items.size()), buttonListener);
        builder.setNegativeButton(R.string.move_to_playlist_cancel, buttonListener);
        actionType = ActionDialogFragment.Type.PLAYLIST_ITEM_ACTION_TYPE_MOVE;
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        int position = BaseRecyclerView.getPosition(view);

        // Relies on playlists having been set by setPlaylists, which also installed this listener.
        Playlist playlist = playlists.get(position);

        // When the destination's id list is null, all checks are skipped and the row is accepted.
        if (playlist.PlaylistItemIds != null) {
            // Check if a playlist already contains all of playlistItems
            if (playlist.PlaylistItemIds.containsAll(itemIds)) {
                // If the destination holds ids {1,2,3} and the items being moved are {2,3},
                // containsAll is true and the move is refused.
                String title = getResources().getQuantityString(R.plurals.move_to_playlist_already_exists_error_title, items.size());
                String message = getResources().getQuantityString(R.plurals.move_to_playlist_already_exists_error_message, items.size(), playlist.getName());
                ((BaseActivity) getActivity()).showErrorDialog(title, message);

                // Clearing the selection in both the field and the adapter un-highlights the row
                // and makes shouldLoad return false.
                currentPosition = -1;
                ((MovePlaylistItemPlaylistDialogAdapter) adapter).selectedIndex = currentPosition;
                adapter.notifyDataSetChanged();
                return;
            }

            // check if playlist is full (200 items max)
            if (playlist.PlaylistItemIds.size() == MAX_PLAYLIST_ITEMS) {
                // Only a playlist with exactly 200 items hits this check; one already above 200 is
                // caught by the combined-size check below.
                String title = getResources().getQuantityString(R.plurals.move_to_playlist_amount_error_title, items.size());
                String message = getResources().getString(R.string.move_to_playlist_full_error_message,
                        playlist.getName(), MAX_PLAYLIST_ITEMS);
                ((BaseActivity) getActivity()).showErrorDialog(title, message);

                currentPosition = -1;
                ((MovePlaylistItemPlaylistDialogAdapter) adapter).selectedIndex = currentPosition;
                adapter.notifyDataSetChanged();
                return;
            }

            // check if combined playlist will exceed max
            if (playlist.PlaylistItemIds.size() + items.size() > MAX_PLAYLIST_ITEMS) {
                // 195 existing plus 6 moved is 201, which is refused; 195 plus 5 is exactly 200
                // and is allowed.
                String title = getResources().getString(R.string.move_to_playlist_amount_error_title_general);
                String message = getResources().getString(R.string.move_to_playlist_amount_error_message,
                        playlist.getName(), items.size());
                ((BaseActivity) getActivity()).showErrorDialog(title, message);

                currentPosition = -1;
                ((MovePlaylistItemPlaylistDialogAdapter) adapter).selectedIndex = currentPosition;
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // A valid destination is recorded, and the adapter reads selectedIndex to highlight that
        // row.
        currentPosition = position;

        ((MovePlaylistItemPlaylistDialogAdapter) adapter).selectedIndex = currentPosition;
        adapter.notifyDataSetChanged();
    }



    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored selection is reapplied only if it still indexes a row of the current adapter.
        if (currentPosition >= 0 && currentPosition < adapter.getItemCount()) {
            ((MovePlaylistItemPlaylistDialogAdapter) adapter).selectedIndex = currentPosition;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("itemsToMove", items);
        // The key must match the one read in onCreate, so the selection survives recreation.
        outState.putInt("currentPosition", currentPosition);
        outState.putInt("playlistIdFrom", sourcePlaylistId);
    }

    @Override
    protected final void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        // The adapter receives the moved item ids and the source id, and clickListener routes row
        // taps back to onClick.
        adapter = new MovePlaylistItemPlaylistDialogAdapter(getActivity(), this.playlists, itemIds, sourcePlaylistId);
        adapter.clickListener = this;
        listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
        listView.setAdapter(adapter);
        BaseRecyclerListFragment.applyDivider(getContext(), listView);
    }

    @Override
    protected final ProgressBar getProgressBar() {
        // Exposes the bound views to the parent class; the list serves as both the recycler and
        // the content view.
        return loadingBar;
    }

    @Override
    protected final BaseRecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    protected final View getContentView() {
        return listView;
    }

    @Override
    public final void loadData(DialogResponseHandler handler) {
        // Relies on currentPosition being a valid row index, which shouldLoad checks.
        Playlist destinationPlaylist = (Playlist) adapter.getItem(currentPosition);
        // Sends the full item objects along with the source and destination ids.
        RequestParams params = RequestParams.forPlaylistReorder(sourcePlaylistId, destinationPlaylist.PlaylistId, items);

        WebClient request = getApi().w;
        // The endpoint is keyed by the source playlist.
        request.enqueuePost(APIEndpoint.getMoveToPlaylistBulk(sourcePlaylistId), params, handler);
    }

    @Override
    public final boolean shouldLoad() {
        // With 5 rows, a position of 5 or -1 returns false, as does a null adapter; positions 0
        // through 4 pass.
        if (adapter != null && adapter.getItemCount() > currentPosition && currentPosition >= 0) {
            return true;
        }

        Timber.e("makeRequest: adapter index out of bounds or adapter null");
        return false;
    }

    @Override
    public final void completeAction(Object o) {
        // payload is set before super.completeAction, which receives it.
        payload = true;

        String message;
        // With one item the toast names its title; otherwise it shows the count.
        if (items.size() == 1) {
            message = getResources().getString(R.string.move_to_playlist_single_message_success, items.get(0).getTitle());
        } else {
            message = getResources().getString(R.string.move_to_playlist_multiple_message_success, items.size());
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        // Logged without a label, unlike the create and delete events.
        AnalyticsTracker.getInstance().trackEvent("playlist", "move");
        Session.get().needsRefresh = true;
        super.completeAction(payload);
    }

    @Override
    public final void notifyFailed() {
        String title = getResources().getString(R.string.playlist_item_move_error_title);
        // The plural form follows the item count, and the first item's title is supplied as a
        // format argument.
        String message = getResources().getQuantityString(R.plurals.playlist_item_move_error_message, items.size(), items.get(0).getTitle());

        ((BaseActivity) getActivity()).showErrorDialog(title, message);

        // payload is set to false before the base failure handling runs.
        payload = false;
        super.notifyFailed();
    }

    @Override
    public final void failAction(String message) {
        super.failAction(message);

        // Here payload is set after super.failAction, the reverse of the order in notifyFailed.
        payload = false;
    }

    @Override
    public String getPageKey() {
        return "playlist_move_item";
    }
}
