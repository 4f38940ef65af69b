/*
 * Models a playlist received as JSON and tracks the ids of the items it contains. The item count
 * and the id list are kept in step: getItemCount fills a zero count from the list size, and
 * addPlaylistItem and removeFromPlaylist call it before adjusting the count. getImage builds a
 * thumbnail URL from the first item id. The Parcel constructor must read fields in the order
 * writeToParcel writes them, which differs from declaration order.
 */
package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.ObsaliaAPI;

import java.util.ArrayList;
import java.util.Iterator;

/** Container class of playlist data. */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlist extends ModelBase implements Imageable
{
    public int PlaylistGroupId;
    public String PlaylistGroupName;
    public int PlaylistId;
    public String PlaylistName;
    public String Name;
    public String PlaylistDescription;
    public boolean PlaylistIsDefault;
    public boolean IsEditorPick;
    /**
     * Filled from the JSON key "ItemCount"; getItemCount treats a value of 0 here as not yet
     * known.
     */
    @JsonProperty("ItemCount")
    public int PlaylistItemCount;
    public int PlaylistSortOrder;
    public boolean CanBeShared;
    public String PlaylistShareId;
    public boolean IsShared;
    public int PlaylistCourseItemCount;

    /**
     * Ids of the items in the playlist; may be null until the first addPlaylistItem, and only
     * addPlaylistItem keeps duplicates out.
     */
    public ArrayList<Integer> PlaylistItemIds;

    public int numPlaylists;
    public boolean isInPlaylist;
    public boolean loading;

    public static final int MAX_ITEMS = 200;   // max number allowed for playlists

    public Playlist()
    {
    }

    public Playlist(Parcel in)
    {
        PlaylistGroupId = in.readInt();
        PlaylistGroupName = in.readString();
        PlaylistId = in.readInt();
        PlaylistName = in.readString();
        Name = in.readString();
        PlaylistDescription = in.readString();
        PlaylistIsDefault = unparcelBoolean(in);
        PlaylistItemCount = in.readInt();
        PlaylistShareId = in.readString();
        IsShared = unparcelBoolean(in);
        IsEditorPick = unparcelBoolean(in);
        PlaylistSortOrder = in.readInt();
        CanBeShared = unparcelBoolean(in);
        PlaylistItemIds = readList(in, null);

        numPlaylists = in.readInt();
        isInPlaylist = unparcelBoolean(in);
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; PlaylistCourseItemCount and
     * loading are not written, so a copy rebuilt from the Parcel has them at 0 and false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(PlaylistGroupId);
        parcel.writeString(PlaylistGroupName);
        parcel.writeInt(PlaylistId);
        parcel.writeString(PlaylistName);
        parcel.writeString(Name);
        parcel.writeString(PlaylistDescription);
        parcelBoolean(parcel, PlaylistIsDefault);
        parcel.writeInt(PlaylistItemCount);
        parcel.writeString(PlaylistShareId);
        parcelBoolean(parcel, IsShared);
        parcelBoolean(parcel, IsEditorPick);
        parcel.writeInt(PlaylistSortOrder);
        parcelBoolean(parcel, CanBeShared);
        writeList(parcel, PlaylistItemIds);

        parcel.writeInt(numPlaylists);
        parcelBoolean(parcel, isInPlaylist);
    }

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>()
    {
        @Override
        public Playlist createFromParcel(Parcel parcel)
        {
            return new Playlist(parcel);
        }

        @Override
        public Playlist[] newArray(int i)
        {
            return new Playlist[i];
        }
    };

    /** The name of the playlist. */
    public String getName()
    {
        // Falls back to Name only when PlaylistName is null; an empty PlaylistName is still
        // returned.
        return PlaylistName != null ? PlaylistName : Name;
    }

    /** Sets the playlist item count. This normally comes from the API. */
    public void setPlaylistItemCount(int count)
    {
        PlaylistItemCount = count;
    }

    /** The number of items in this playlist. */
    public int getItemCount()
    {
        // A count of 0 is filled from the list when one exists: count 0 with ids [4, 9] becomes 2.
        // A nonzero count is returned as is, even if the list size differs.
        if (PlaylistItemCount == 0 && PlaylistItemIds != null)
        {
            PlaylistItemCount = PlaylistItemIds.size();
        }
        return PlaylistItemCount;
    }

    @Override
    public int getId()
    {
        return PlaylistId;
    }

    @Override
    public String getTitle()
    {
        return getName();
    }

    @Override
    public String getImage(@NonNull Context context)
    {
        // Uses the first item id for the thumbnail and returns an empty string, not null, when the
        // list is null or empty.
        if (PlaylistItemIds != null && PlaylistItemIds.size() != 0)
        {
            int width = context.getResources().getDimensionPixelSize(R.dimen.grid_list_course_image_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.grid_list_course_image_height);
            return ObsaliaAPI.courseThumbUrl(context, PlaylistItemIds.get(0), width);
        }
        else
        {
            return "";
        }
    }

    @Override
    public String getImage(@NonNull Context context, int width, int height)
    {
        // Same first-item rule as getImage(Context), using the width passed by the caller.
        if (PlaylistItemIds != null && PlaylistItemIds.size() != 0)
        {
            return ObsaliaAPI.courseThumbUrl(context, PlaylistItemIds.get(0), width);
        }
        else
        {
            return "";
        }
    }

    @Override
    public String getOfflineImage()
    {
        return "";
    }

    @Override
    public boolean preferOfflineImage()
    {
        return false;
    }

    public boolean isInPlaylist(Integer itemId)
    {
        if (PlaylistItemIds != null)
        {
            for (Integer id : PlaylistItemIds)
            {
                // Linear scan comparing boxed values with equals, so an Integer 7 matches any
                // stored 7 whatever the instance.
                if (id.equals(itemId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void addPlaylistItem(Integer itemId)
    {
        if (PlaylistItemIds == null)
        {
            PlaylistItemIds = new ArrayList<>();
        }
        if (!isInPlaylist(itemId))
        {
            // Syncs the count from the list first; without it a count of 0 with ids [4] would
            // become 1 after adding 7 instead of 2.
            getItemCount();
            PlaylistItemIds.add(itemId);
            PlaylistItemCount++;
        }
    }

    public void removeFromPlaylist(Integer itemId)
    {
        if (PlaylistItemIds != null)
        {
            // Same sync as in addPlaylistItem, so the decrements start from the list size when the
            // count was 0.
            getItemCount();
            Iterator<Integer> iterator = PlaylistItemIds.iterator();
            while (iterator.hasNext())
            {
                Integer id = iterator.next();
                // Compares int values and keeps iterating after a match, so every copy of the id
                // is removed and the count drops once per copy; removing through the iterator
                // avoids a ConcurrentModificationException.
                if (id.intValue() == itemId.intValue())
                {
                    iterator.remove();
                    --PlaylistItemCount;
                }
            }
        }
    }
}
