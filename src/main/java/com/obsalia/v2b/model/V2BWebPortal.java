/*
 * A web portal record with an integer ID, a name and a URL. Jackson fills it from JSON, skipping
 * unknown properties, and it also travels through Android Parcels.
 */
package com.obsalia.v2b.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.infra.model.ModelBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class V2BWebPortal extends ModelBase {

  public static final Parcelable.Creator<V2BWebPortal> CREATOR = new Parcelable.Creator<V2BWebPortal>() {
    public V2BWebPortal createFromParcel(Parcel in) {
      return new V2BWebPortal(in);
    }

    public V2BWebPortal[] newArray(int size) {
      return new V2BWebPortal[size];
    }
  };

  /**
   * Reads an int, then two strings, in the same order that writeToParcel writes them. Changing one
   * method without the other shifts every field.
   */
  public V2BWebPortal(Parcel in) {
    ID = in.readInt();
    Name = in.readString();
    Url = in.readString();
  }

  public V2BWebPortal() {

  }

  public int ID;
  public String Name;
  public String Url;

  @Override public int getId() {
    return ID;
  }

  @Override public String toString() {
    return "ID: " + ID +
        ", Name: " + Name +
        ", Url: " + Url;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(ID);
    dest.writeString(Name);
    dest.writeString(Url);
  }

  /**
   * The portal's display title is its Name, which may be null.
   */
  @Override public String getTitle() {
    return Name;
  }
}
