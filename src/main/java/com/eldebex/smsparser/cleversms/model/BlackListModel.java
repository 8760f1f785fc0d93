package com.eldebex.smsparser.cleversms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the Room table BlackLists (_id, Value, Type, IsExpression). Type 1 matches senders
 * and type 2 message bodies; a value is a plain text, or a regular expression when isExpression
 * is set. Id 0 means a row not inserted yet.
 */
public final class BlackListModel implements Parcelable {
	private long id;
	private String value = "";
	private int type = 1;
	private boolean expression;

	public BlackListModel() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isExpression() {
		return expression;
	}

	public void setExpression(boolean expression) {
		this.expression = expression;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here must match the parcel constructor.
		parcel.writeLong(id);
		parcel.writeString(value);
		parcel.writeInt(type);
		parcel.writeByte((byte) (expression ? 1 : 0));
	}

	private BlackListModel(Parcel parcel) {
		id = parcel.readLong();
		value = parcel.readString();
		type = parcel.readInt();
		expression = parcel.readByte() != 0;
	}

	public static final Parcelable.Creator<BlackListModel> CREATOR = new Parcelable.Creator<BlackListModel>() {
		@Override
		public BlackListModel createFromParcel(Parcel parcel) {
			return new BlackListModel(parcel);
		}

		@Override
		public BlackListModel[] newArray(int size) {
			return new BlackListModel[size];
		}
	};
}
