/*
 * Holds one queued email, with its address, subject, body and a status that is either
 * EMAIL_STATUS_WAITING or EMAIL_STATUS_ERROR, and moves it across Android parcels. The ID may be
 * left out at construction, but both writeToParcel and getId unbox it, so it must be set before
 * either is called.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Email extends ModelBase {

    public static final int EMAIL_STATUS_WAITING = 0;

    public static final int EMAIL_STATUS_ERROR = 1;

    public String email;
    public String subject;
    public String message;

    public Integer ID;
    // status: WAITING, ERROR
    public int status;

    /**
     * Leaves ID null, for an email that has no stored identifier yet.
     */
    public Email(String email, String subject, String message, int status) {

        this.email = email;
        this.subject = subject;
        this.message = message;
        this.status = status;
    }

    public Email(Integer ID, String email, String subject, String message, int status) {

        this.email = email;
        this.subject = subject;
        this.message = message;
        this.ID = ID;
        this.status = status;
    }

    @Override
    public String getTitle() {
        return null;
    }

    // Parcelable stuff.
    // ----------------------------------------------------------------

    public static final Parcelable.Creator<Email> CREATOR = new Parcelable.Creator() {
        public Email createFromParcel(Parcel parcel) {
            return new Email(parcel);
        }
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: ID, email, subject, message,
     * status.
     */
    public Email(Parcel parcel) {
        ID = parcel.readInt();
        email = parcel.readString();
        subject = parcel.readString();
        message = parcel.readString();
        status = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ID is unboxed here, so a null ID throws NullPointerException.
        dest.writeInt(ID);
        dest.writeString(email);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeInt(status);
    }

    // ----------------------------------------------------------------

    @Override
    public int getId() {
        // Unboxes ID as well, so it fails the same way when ID is null.
        return ID;
    }

    @Override
    public String toString() {
        return "EMAIL OBJECT ID : " + ID + ", email : " + email + ", subject : "
                + subject + ", message : " + message + ", status : " + status;
    }
}
