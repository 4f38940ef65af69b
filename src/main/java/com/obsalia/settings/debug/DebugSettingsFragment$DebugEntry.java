package com.obsalia.settings.debug;

import android.os.Parcel;

import com.obsalia.infra.model.ModelBase;

/**
 * Row model for the debug list. Adapter and click handling read its fields directly.
 */
public class DebugSettingsFragment$DebugEntry extends ModelBase
{

    /**
     * Whether the setting is currently on or selected.
     */
    public boolean checked;
    /**
     * setType clears this for headers. It stays true for every other type.
     */
    public boolean enabled = true;
    /**
     * The key of the object.
     */
    public String key;
    /**
     * The title of the view
     */
    public final String title;
    /**
     * The type that determines the layout and the icon being shown.
     */
    public int type;
    /**
     * The subtitle of the view. If this field is null or empty the subtitle is hidden, otherwise
     * it is set and made visible.
     */
    public String subtitle;

    public DebugSettingsFragment$DebugEntry(String title)
    {
        this.title = title;
    }

    /**
     * Returns this for chaining. Setting the header type also disables the entry.
     */
    public final DebugSettingsFragment$DebugEntry setType(int type)
    {
        this.type = type;
        if (type == DebugSettingsFragment$DebugAdapter.TYPE_HEADER) {
            enabled = false;
        }

        return this;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

}
