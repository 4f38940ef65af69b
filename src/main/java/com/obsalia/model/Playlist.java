/*
 * Playlist model filled by Jackson (ItemCount maps to PlaylistItemCount, unknown keys ignored) and
 * parcelled field by field. It keeps a list of item ids beside a separate PlaylistItemCount.
 * getItemCount fills the count from the list size when the count is zero, and the add and remove
 * methods call it first so their changes start from that value. Thumbnails come from the first
 * item id.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.api.ObsaliaAPI;

import java.util.ArrayList;
import java.util.Iterator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlist extends ModelBase implements Imageable {

	public static final int MAX_ITEMS = 200;
	public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
		public Playlist createFromParcel(Parcel in) {
			return new Playlist(in);
		}

		public Playlist[] newArray(int size) {
			return new Playlist[size];
		}
	};

	public int PlaylistId;
	public String PlaylistDescription;
	public boolean PlaylistIsDefault;
	@JsonProperty("ItemCount")
	public int PlaylistItemCount;
	public String PlaylistShareId;
	public boolean IsShared;
	public boolean IsEditorPick;
	public int PlaylistSortOrder;
	public boolean CanBeShared;
	public int PlaylistGroupId;

	public ArrayList<Integer> PlaylistItemIds;
	public int PlaylistCourseItemCount;
	public String PlaylistGroupName;
	public String Name;
	public int numPlaylists = 0;
	public String PlaylistName;

	public boolean loading = false;
	public boolean isInPlaylist = false;

	@Override
	public int getId() {
		return PlaylistId;
	}

	public String getName() {
		// Falls back to Name when PlaylistName is null; if both are null, the result is null.
		return PlaylistName != null ? PlaylistName : Name;
	}

	public void setPlaylistItemCount(int count) {
		PlaylistItemCount = count;
	}

	public int getItemCount() {
		// Example: count 0 with ids [4, 8] sets and returns 2. Once nonzero, the count is not
		// rechecked against the list.
		if (PlaylistItemCount == 0 && PlaylistItemIds != null)
			PlaylistItemCount = PlaylistItemIds.size();
		return PlaylistItemCount;
	}

	@Override
	public String getTitle() {
		return getName();
	}

	public Playlist() {
	}

	/**
	 * Must mirror writeToParcel's order; the id list goes through readList, so a null list stays
	 * null.
	 */
	public Playlist(Parcel in) {
		this.PlaylistGroupId = in.readInt();
		this.PlaylistGroupName = in.readString();
		this.PlaylistId = in.readInt();
		this.PlaylistName = in.readString();
		this.Name = in.readString();
		this.PlaylistDescription = in.readString();
		this.PlaylistIsDefault = unparcelBoolean(in);
		this.PlaylistItemCount = in.readInt();
		this.PlaylistShareId = in.readString();
		this.IsShared = unparcelBoolean(in);
		this.IsEditorPick = unparcelBoolean(in);
		this.PlaylistSortOrder = in.readInt();
		this.CanBeShared = unparcelBoolean(in);
		this.PlaylistItemIds = readList(in, null);
		this.numPlaylists = in.readInt();
		this.isInPlaylist = unparcelBoolean(in);
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.PlaylistGroupId);
		dest.writeString(this.PlaylistGroupName);
		dest.writeInt(this.PlaylistId);
		dest.writeString(this.PlaylistName);
		dest.writeString(this.Name);
		dest.writeString(this.PlaylistDescription);
		parcelBoolean(dest, this.PlaylistIsDefault);
		dest.writeInt(this.PlaylistItemCount);
		dest.writeString(this.PlaylistShareId);
		parcelBoolean(dest, this.IsShared);
		parcelBoolean(dest, this.IsEditorPick);
		dest.writeInt(this.PlaylistSortOrder);
		parcelBoolean(dest, this.CanBeShared);
		writeList(dest, this.PlaylistItemIds);
		dest.writeInt(this.numPlaylists);
		parcelBoolean(dest, this.isInPlaylist);
	}

	@Override
	public String getImage() {
		// A missing or empty id list gives "" rather than null; otherwise the URL uses the first
		// item id and the thumb_width dimension in pixels.
		if (PlaylistItemIds == null || PlaylistItemIds.size() == 0)
			return "";
		int sz = App.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.thumb_width);
		int szH = App.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.thumb_height);
		int id = PlaylistItemIds.get(0);
		return ObsaliaAPI.getImageUrl(id, sz);

	}

	@Override
	public String getImage(int width, int height) {
		if (PlaylistItemIds == null || PlaylistItemIds.size() == 0)
			return "";
		int id = PlaylistItemIds.get(0);
		return ObsaliaAPI.getImageUrl(id, width);
	}

	@Override
	public String getOfflineImage() {
		return "";
	}

	@Override
	public boolean preferOfflineImage() {
		return false;
	}

	public boolean isInPlaylist(Integer courseId) {
		if (PlaylistItemIds != null) {
			for (Integer i : PlaylistItemIds) {
				if (i.equals(courseId)) {
					return true;
				}
			}
		}
		return false;
	}

	public void addPlaylistItem(Integer courseId) {
		if (PlaylistItemIds == null) {
			PlaylistItemIds = new ArrayList<Integer>();
		}
		// Duplicates are skipped. getItemCount runs before the add so that a zero count first
		// picks up the list size. Example: count 0 and ids [4] give a count of 1, then adding 9
		// makes it 2.
		if (!isInPlaylist(courseId)) {
			getItemCount();
			PlaylistItemIds.add(courseId);
			PlaylistItemCount++;
		}
	}

	public void removeFromPlaylist(Integer videoId) {
		if (PlaylistItemIds != null) {
			// Syncs the count, then removes every matching id through the iterator, which avoids
			// ConcurrentModificationException, and decrements once per removal. A null videoId
			// throws once the list has any element.
			getItemCount();
			Iterator<Integer> iter = PlaylistItemIds.iterator();
			while (iter.hasNext()) {
				if (iter.next().longValue() == videoId.longValue()) {
					iter.remove();
					PlaylistItemCount--;
				}
			}
		}
	}
}
