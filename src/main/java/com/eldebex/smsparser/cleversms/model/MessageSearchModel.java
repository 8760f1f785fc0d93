/*
 * Holds one message row (ids, address, body, dates, read flag, type, status and contact details)
 * as a mutable bean that Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and the nullable boxed
 * fields go through writeValue and readValue so that a null is kept. Equality and the hash code
 * depend on the id alone.
 */
package com.eldebex.smsparser.cleversms.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageSearchModel implements Parcelable {
	private long id;
	private long threadId;
	/**
	 * Nullable; stays null unless set, and a null is written and read back as null.
	 */
	private Integer subId;

	/**
	 * The message address
	 */
	public String address;

	/**
	 * The message body
	 */
	public String body;

	/**
	 * The message date
	 */
	private long date;

	/**
	 * The date the message was sent
	 */
	private Long dateSent;

	/**
	 * Was the message read by the user?
	 */
	private boolean read;

	/**
	 * The type of message
	 */
	private int type;

	/**
	 * The status of the message
	 */
	private int status;

	/**
	 * The ID of the contact
	 */
	private Long contactId;

	/**
	 * The name of the contact
	 */
	private String name;

	/**
	 * The uri to the contact photo (if there is one)
	 */
	private Uri photo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public Integer getSubId() {
		return subId;
	}

	public void setSubId(Integer subId) {
		this.subId = subId;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public Long getDateSent() {
		return dateSent;
	}

	public void setDateSent(Long dateSent) {
		this.dateSent = dateSent;
	}

	public boolean getRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Uri getPhoto() {
		return this.photo;
	}

	public void setPhoto(Uri photo) {
		this.photo = photo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MessageSearchModel)) return false;
		MessageSearchModel that = (MessageSearchModel) o;
		// Identity is the id alone: two instances with id 7 are equal even if their body or read
		// flag differ, so hashCode must keep using only the id.
		return id == that.id;
	}

	@Override
	public int hashCode() {
		// From the id alone, as equals compares only the id.
		int result = (int) (id ^ (id >>> 32));
		// The high and low 32 bits are folded together, so id 5 hashes to 5 and id 1L<<32 hashes
		// to 1.
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order here must match the read order in the Parcel constructor exactly, since
		// a Parcel has no field names and one shift misreads every later field.
		parcel.writeLong(id);
		parcel.writeLong(threadId);
		// writeValue stores a type tag before the value, which lets a null subId be written and
		// later read back as null.
		parcel.writeValue(subId);
		parcel.writeString(getAddress());
		parcel.writeString(getBody());
		parcel.writeLong(date);
		parcel.writeValue(dateSent);
		// The read flag goes out as byte 1 or 0, and the constructor treats any nonzero byte as
		// true.
		parcel.writeByte((byte) (read ? 1 : 0));
		parcel.writeInt(type);
		parcel.writeInt(status);
		parcel.writeValue(contactId);
		parcel.writeString(name);
		// The photo is written as a nested Parcelable and may be null.
		parcel.writeParcelable(photo, flags);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final CREATOR CREATOR = new CREATOR(null);

	public static final class CREATOR implements Parcelable.Creator<MessageSearchModel> {
		@Override
		public MessageSearchModel createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return new MessageSearchModel(parcel);
		}

		@Override
		public MessageSearchModel[] newArray(int size) {
			return new MessageSearchModel[size];
		}

		private CREATOR() {
		}

		public CREATOR(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them.
	 */
	public MessageSearchModel(Parcel parcel) {
		this();
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		id = parcel.readLong();
		threadId = parcel.readLong();
		// readValue returns Object, and the instanceof check turns a null or any non-Integer value
		// into null instead of throwing a ClassCastException.
		Object value = parcel.readValue(int.class.getClassLoader());
		subId = value instanceof Integer ? (Integer) value : null;
		String text = parcel.readString();
		// A null address or body becomes an empty string, so after unparceling these getters
		// return non-null, unlike a freshly built instance whose strings start as null.
		setAddress(text != null ? text : "");
		text = parcel.readString();
		setBody(text != null ? text : "");
		date = parcel.readLong();
		value = parcel.readValue(long.class.getClassLoader());
		dateSent = value instanceof Long ? (Long) value : null;
		read = parcel.readByte() != 0;
		type = parcel.readInt();
		status = parcel.readInt();
		value = parcel.readValue(long.class.getClassLoader());
		contactId = value instanceof Long ? (Long) value : null;
		// Unlike address and body, the name is not defaulted and stays null if it was written as
		// null.
		name = parcel.readString();
		photo = (Uri) parcel.readParcelable(android.net.Uri.class.getClassLoader());
	}


	/**
	 * Leaves every reference field null and every primitive at zero or false.
	 */
	public MessageSearchModel() {
	}
}
