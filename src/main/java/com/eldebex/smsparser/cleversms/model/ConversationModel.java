/*
 * Mutable bean that is filled by setters, compared by value and parceled. equals and hashCode
 * cover all ten fields, so two loads of the same thread differ as soon as the snippet or read flag
 * changes. writeToParcel and the private parcel constructor handle the same fields in the same
 * order, and CREATOR is the only way back from a parcel.
 */
package com.eldebex.smsparser.cleversms.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * One conversation as the lists, the conversation screen and the notifications show it. It
 * travels in intents and fragment arguments as a Parcelable.
 */
public final class ConversationModel implements Parcelable {
	private long threadId;
	private boolean read;
	private String address = "";
	private String snippet;
	private long date;
	/**
	 * Boxed so that null can be stored. It is parceled with writeValue so that null survives the
	 * trip.
	 */
	private Long contactId;
	private String name;
	private Uri photo;
	private boolean hasParsers;
	private NotificationModel notification;

	public ConversationModel() {
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public boolean getRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Uri getPhoto() {
		return photo;
	}

	public void setPhoto(Uri photo) {
		this.photo = photo;
	}

	public boolean getHasParsers() {
		return hasParsers;
	}

	public void setHasParsers(boolean hasParsers) {
		this.hasParsers = hasParsers;
	}

	public NotificationModel getNotification() {
		return notification;
	}

	public void setNotification(NotificationModel notification) {
		this.notification = notification;
	}

	/**
	 * True when the address is a phone number, as BaseSmsManager.cleanPhone recognises one: an
	 * optional plus followed by digits, spaces, hyphens and parentheses. A text sender such as
	 * "Bank" cannot be called or replied to.
	 */
	public boolean canCallReply() {
		// matches() needs the whole address to fit. The pattern allows at most one leading plus,
		// then one or more of whitespace, digit, hyphen, parenthesis or comma; the commas inside
		// the class are literal. "+1 (555) 000-1" matches. "Bank" fails at "B". "1+2" fails
		// because a plus is allowed only first. "" fails because at least one character must
		// follow the optional plus.
		return address != null && Pattern.compile("[+]{0,1}[\\s,\\-,\\d,\\(,\\)]{1,}$").matcher(address).matches();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ConversationModel)) return false;
		ConversationModel that = (ConversationModel) o;
		// Primitives are compared with ==, and objects with Objects.equals, so a null field is
		// equal only to null.
		return threadId == that.threadId && read == that.read && date == that.date && hasParsers == that.hasParsers
				&& Objects.equals(address, that.address) && Objects.equals(snippet, that.snippet)
				&& Objects.equals(contactId, that.contactId) && Objects.equals(name, that.name)
				&& Objects.equals(photo, that.photo) && Objects.equals(notification, that.notification);
	}

	@Override
	public int hashCode() {
		return Objects.hash(threadId, read, address, snippet, date, contactId, name, photo, hasParsers, notification);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here must match the parcel constructor.
		parcel.writeLong(threadId);
		parcel.writeByte((byte) (read ? 1 : 0));
		parcel.writeString(address);
		parcel.writeString(snippet);
		parcel.writeLong(date);
		// writeValue writes a type tag before the value, so a null contactId is written and read
		// back as null.
		parcel.writeValue(contactId);
		parcel.writeString(name);
		// writeParcelable accepts a null photo or notification, and readParcelable returns null
		// for it.
		parcel.writeParcelable(photo, flags);
		parcel.writeByte((byte) (hasParsers ? 1 : 0));
		parcel.writeParcelable(notification, flags);
	}

	private ConversationModel(Parcel parcel) {
		threadId = parcel.readLong();
		read = parcel.readByte() != 0;
		address = parcel.readString();
		snippet = parcel.readString();
		date = parcel.readLong();
		// readValue returns whatever writeValue stored. The instanceof check turns null, or
		// anything that is not a Long, into null instead of a failing cast.
		Object value = parcel.readValue(Long.class.getClassLoader());
		contactId = value instanceof Long ? (Long) value : null;
		name = parcel.readString();
		photo = parcel.readParcelable(Uri.class.getClassLoader());
		hasParsers = parcel.readByte() != 0;
		notification = parcel.readParcelable(NotificationModel.class.getClassLoader());
	}

	public static final Parcelable.Creator<ConversationModel> CREATOR = new Parcelable.Creator<ConversationModel>() {
		@Override
		public ConversationModel createFromParcel(Parcel parcel) {
			return new ConversationModel(parcel);
		}

		@Override
		public ConversationModel[] newArray(int size) {
			return new ConversationModel[size];
		}
	};
}
