/*
 * Immutable value that crosses the Binder. writeToParcel puts the four fields in a fixed order,
 * and CREATOR reads them back in that same order straight into the constructor, so the two must
 * always change together.
 */
package com.eldebex.smsparser.api.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One inbox SMS as ISmsService hands it to a client app. The parcel layout is the constructor
 * order: id, address, body, date.
 */
public final class SmsModel implements Parcelable {
	private final long id;
	private final String address;
	private final String body;
	private final long date;

	public SmsModel(long id, String address, String body, long date) {
		this.id = id;
		this.address = address;
		this.body = body;
		this.date = date;
	}

	public long getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getBody() {
		return body;
	}

	public long getDate() {
		return date;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(address);
		parcel.writeString(body);
		parcel.writeLong(date);
	}

	public static final Parcelable.Creator<SmsModel> CREATOR = new Parcelable.Creator<SmsModel>() {
		@Override
		public SmsModel createFromParcel(Parcel parcel) {
			// Java evaluates arguments left to right, so the reads follow the written order: long,
			// string, string, long. Swapping the two readString calls would silently swap address
			// and body.
			return new SmsModel(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong());
		}

		@Override
		public SmsModel[] newArray(int size) {
			return new SmsModel[size];
		}
	};
}
