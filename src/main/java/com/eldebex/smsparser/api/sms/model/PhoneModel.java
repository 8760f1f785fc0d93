package com.eldebex.smsparser.api.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number with its contact name, or a null name when no contact has the number. The
 * parcel layout is the constructor order: phone, name.
 */
public final class PhoneModel implements Parcelable {
	private final String phone;
	private final String name;

	public PhoneModel(String phone, String name) {
		this.phone = phone;
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(phone);
		parcel.writeString(name);
	}

	public static final Parcelable.Creator<PhoneModel> CREATOR = new Parcelable.Creator<PhoneModel>() {
		@Override
		public PhoneModel createFromParcel(Parcel parcel) {
			return new PhoneModel(parcel.readString(), parcel.readString());
		}

		@Override
		public PhoneModel[] newArray(int size) {
			return new PhoneModel[size];
		}
	};
}
