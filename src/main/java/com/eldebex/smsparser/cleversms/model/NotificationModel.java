/*
 * Holds one set of notification settings: an id, an address and six flags, grouped in NP and P
 * pairs for showing the notification, auto-closing it and marking the message as read. The show
 * flags default to true, the others to false, and the address to an empty string. The object is a
 * Parcelable whose writer and Parcel constructor share one fixed layout: a long, a string, then
 * six bytes.
 */
package com.eldebex.smsparser.cleversms.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel implements Parcelable {
	private long id;
	private String address = "";

	/**
	 * Both show flags start as true; the no-arg constructor sets them again to the same value.
	 */
	private boolean showNotificationNP = true;
	private boolean showNotificationP = true;
	private boolean autoCloseNP;
	private boolean autoCloseP;
	private boolean markAsReadNP;
	private boolean markAsReadP;


	/**
	 * The field initializers run first, then each value read from the parcel overwrites them in
	 * the order writeToParcel uses.
	 */
	public NotificationModel(Parcel parcel) {
		id = parcel.readLong();
		String text = parcel.readString();
		// A null string from the parcel becomes "", which keeps address non-null, as setAddress
		// also requires.
		address = text != null ? text : "";
		// Any nonzero byte reads as true.
		showNotificationNP = parcel.readByte() != 0;
		showNotificationP = parcel.readByte() != 0;
		autoCloseNP = parcel.readByte() != 0;
		autoCloseP = parcel.readByte() != 0;
		markAsReadNP = parcel.readByte() != 0;
		markAsReadP = parcel.readByte() != 0;
	}

	public NotificationModel() {
		address = "";
		showNotificationNP = true;
		showNotificationP = true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getAddress() {
		return address;
	}

	public final boolean getAutoCloseNP() {
		return autoCloseNP;
	}

	public final boolean getAutoCloseP() {
		return autoCloseP;
	}

	public final long getId() {
		return id;
	}

	public final boolean getMarkAsReadNP() {
		return markAsReadNP;
	}

	public final boolean getMarkAsReadP() {
		return markAsReadP;
	}

	public final boolean getShowNotificationNP() {
		return showNotificationNP;
	}

	public final boolean getShowNotificationP() {
		return showNotificationP;
	}

	public final void setAddress(String address) {
		// Throws if address is null, so getAddress never returns null.
		Intrinsics.checkNotNullParameter(address, "<set-?>");
		this.address = address;
	}

	public final void setAutoCloseNP(boolean autoCloseNP) {
		this.autoCloseNP = autoCloseNP;
	}

	public final void setAutoCloseP(boolean autoCloseP) {
		this.autoCloseP = autoCloseP;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setMarkAsReadNP(boolean markAsReadNP) {
		this.markAsReadNP = markAsReadNP;
	}

	public final void setMarkAsReadP(boolean markAsReadP) {
		this.markAsReadP = markAsReadP;
	}

	public final void setShowNotificationNP(boolean showNotificationNP) {
		this.showNotificationNP = showNotificationNP;
	}

	public final void setShowNotificationP(boolean showNotificationP) {
		this.showNotificationP = showNotificationP;
	}


	/**
	 * Writes the id, then the address, then the six flags as 1 or 0 bytes; the Parcel constructor
	 * depends on this exact order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeLong(id);
		parcel.writeString(address);
		parcel.writeByte((byte) (showNotificationNP ? 1 : 0));
		parcel.writeByte((byte) (showNotificationP ? 1 : 0));
		parcel.writeByte((byte) (autoCloseNP ? 1 : 0));
		parcel.writeByte((byte) (autoCloseP ? 1 : 0));
		parcel.writeByte((byte) (markAsReadNP ? 1 : 0));
		parcel.writeByte((byte) (markAsReadP ? 1 : 0));
	}

	public static final class CREATOR implements Parcelable.Creator<NotificationModel> {
		@Override
		public NotificationModel createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return new NotificationModel(parcel);
		}

		@Override
		public NotificationModel[] newArray(int size) {
			return new NotificationModel[size];
		}

		private CREATOR() {
		}

		public CREATOR(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final CREATOR CREATOR = new CREATOR(null);
}
