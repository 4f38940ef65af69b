/*
 * Holds an alert banner read from the JSON keys "ID", "Title" and "MessageBody", ignoring unknown
 * keys, and passes it between Android components as a Parcelable.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Alert Banner model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertBanner implements Parcelable {
    @JsonProperty("ID")
    public int id;

    @JsonProperty("Title")
    public String title;

    @JsonProperty("MessageBody")
    public String message;

    public AlertBanner() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, message. Changing only one side
     * shifts every later field.
     */
    public AlertBanner(Parcel in) {
        id = in.readInt();
        title = in.readString();
        message = in.readString();
    }

    public static final Creator<AlertBanner> CREATOR = new Creator<AlertBanner>() {
        @Override
        public AlertBanner createFromParcel(Parcel in) {
            return new AlertBanner(in);
        }

        @Override
        public AlertBanner[] newArray(int size) {
            return new AlertBanner[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(message);
    }
}
