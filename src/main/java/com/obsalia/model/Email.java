/*
 * Holds an outgoing email's address, subject and body, plus a status meant to be one of the two
 * constants. It can be built with or without an ID. It crosses a parcel as ID, address, subject,
 * message and status, in that order.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class holds an email (address, subject, message) together with its
 * sending status.
 */
public class Email extends ModelBase {

	public String email;
	public String subject;
	public String message;
	public int status;
	public Integer ID;
	
	/**
	 * Values for status. The constructors store status as given and do not check that it is one of
	 * these.
	 */
	public static final int EMAIL_STATUS_WAITING = 0;
	public static final int EMAIL_STATUS_ERROR = 1;

	public static final Parcelable.Creator<Email> CREATOR = new Parcelable.Creator<Email>() {

		@Override
		public Email createFromParcel(Parcel arg0) {
			return new Email(arg0);
		}

		@Override
		public Email[] newArray(int arg0) {
			return new Email[arg0];
		}
	};

	/**
	 * Creates an email without an ID.
	 */
	public Email(String email, String subject, String message, int status) {
		super();
		this.email = email;
		this.subject = subject;
		this.message = message;
		this.status = status;
	}
	
	/**
	 * Creates an email with a known ID.
	 */
	public Email(Integer ID, String email, String subject, String message, int status) {
		super();
		this.email = email;
		this.subject = subject;
		this.message = message;
		this.ID = ID;
		this.status = status;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them, so a change to one must be
	 * matched in the other.
	 */
	public Email(Parcel p) {

		ID = p.readInt();
		email = p.readString();
		subject = p.readString();
		message = p.readString();
		status = p.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeString(email);
		dest.writeString(subject);
		dest.writeString(message);
		dest.writeInt(status);
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public String getTitle() {
		return null;
	}
	
	@Override
	public String toString() {
	return "EMAIL OBJECT "+"ID : "+ID+", "+"email : "+email+", " +
			"subject : "+subject+", message : "+message+", " +
			"status : "+status;
	}

}
