package com.obsalia.infra.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Base class for all data model objects.
 */
public abstract class ModelBase implements Parcelable
{
    /**
     * Always 0, since these objects carry no file descriptors in their parcels.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Booleans go into the parcel as one byte, 1 for true and 0 for false. unparcelBoolean reads
     * any nonzero byte as true.
     */
    protected void parcelBoolean(Parcel parcel, boolean b)
    {
        parcel.writeByte((byte) (b ? 1 : 0));
    }

    protected boolean unparcelBoolean(Parcel parcel)
    {
        return parcel.readByte() != 0;
    }

    /** Serializes the object to JSON. */
    public String toJson(@NonNull Context context)
    {
        // Uses the app-wide ObjectMapper. On an IOException it logs and returns an empty string
        // rather than throwing.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        String json;
        try
        {
            App.getApp(context).appComponent.getObjectMapper().writeValue(os, this);
            // Jackson writes the stream as UTF-8, so it is decoded with the same charset.
            json = new String(os.toByteArray(), "UTF-8");
        }
        catch (IOException e)
        {
            Timber.w(e, "Error converting %s to JSON", getClass().getName());
            json = "";
        }
        return json;
    }

  /** Serializes the object to JSON. */
  public void toJson(@NonNull JsonGenerator jsonGenerator) throws IOException
  {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    String json;
    try
    {
      // This overload builds a new ObjectMapper instead of using the app's shared one. On failure
      // it writes nothing, and the JSON is written raw into the generator without escaping.
      new ObjectMapper().writeValue(os, this);
      json = new String(os.toByteArray(), "UTF-8");
    }
    catch (IOException e)
    {
      Timber.w(e, "Error converting %s to JSON", getClass().getName());
      json = "";
    }
    jsonGenerator.writeRaw(json);
  }

    /**
     * Deserializes a JSON string to a model object of the given class.
     * Returns null on error.
     */
    public static <T> T fromJson(@NonNull Context context, String json, Class<T> clazz)
    {
        T t;
        try
        {
            ObjectMapper mapper = App.getApp(context).appComponent.getObjectMapper();
            // convertValue throws IllegalArgumentException when the tree doesn't fit clazz, which
            // is why that exception is caught along with IOException.
            JsonNode node = mapper.readTree(json);
            t = mapper.convertValue(node, clazz);
        }
        catch (IllegalArgumentException | IOException e)
        {
            Timber.w(e, "Error converting %s from JSON", clazz.getName());
            t = null;
        }
        return t;
    }

    /**
     * A leading int flag, 0 for null and 1 otherwise, lets readList give back null instead of an
     * empty list. Pair every writeList with a readList at the same position.
     */
    protected <T> void writeList(Parcel parcel, ArrayList<T> list)
    {
        parcel.writeInt(list == null ? 0 : 1);
        parcel.writeList(list);
    }

    protected <T> ArrayList<T> readList(Parcel parcel, ClassLoader classLoader)
    {
        int valid = parcel.readInt();
        ArrayList<T> list = valid == 1 ? new ArrayList<T>() : null;
        // Called in both cases so the list entry is always consumed and the fields after it stay
        // aligned.
        parcel.readList(list, classLoader);
        return list;
    }

    abstract public int getId();

    abstract public String getTitle();

    /* Older names without a Context, on the running app, for the callers that have none at hand. */
    /**
     * Deserializes a JSON string to a model object of the given class.
     * Returns null on error.
     */
    public static <T> T fromJson(String json, Class<T> clazz)
    {
        return fromJson(App.getInstance(), json, clazz);
    }
}
