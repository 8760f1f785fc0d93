/*
 * Mutable bean of one message. Its nine plain fields are parceled in a fixed order that the
 * private parcel constructor mirrors. details is a MutableLiveData created with each instance, so
 * a message rebuilt from a parcel starts with no details, and observers see nothing until
 * setParsedDetails is called on it.
 */
package com.eldebex.smsparser.cleversms.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * One SMS of a conversation. The parser details travel separately as LiveData, which the
 * conversation screen observes; they are not parceled.
 */
public final class MessageModel implements Parcelable {
	private long id;
	/**
	 * subId and dateSent are boxed so they can be null. They are parceled with writeValue, which
	 * tags the type, so null survives the trip.
	 */
	private Integer subId;
	private String address;
	private String body;
	private long date;
	private Long dateSent;
	private boolean read;
	private int type;
	private int status;
	/**
	 * Final, so observers attached through getDetails stay attached for the object's life. New
	 * details reach them by replacing the value, not the holder.
	 */
	private final MutableLiveData<MessageDetailsModel> details = new MutableLiveData<>();

	public MessageModel() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Integer getSubId() {
		return subId;
	}

	public void setSubId(Integer subId) {
		this.subId = subId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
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

	public LiveData<MessageDetailsModel> getDetails() {
		return details;
	}

	public MessageDetailsModel getParsedDetails() {
		// Returns null until setParsedDetails has been called.
		return details.getValue();
	}

	/**
	 * Publishes the details to the observers of getDetails(). Must be called on the main thread.
	 */
	public void setParsedDetails(MessageDetailsModel parsedDetails) {
		details.setValue(parsedDetails);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here must match the parcel constructor.
		parcel.writeLong(id);
		parcel.writeValue(subId);
		parcel.writeString(address);
		parcel.writeString(body);
		parcel.writeLong(date);
		parcel.writeValue(dateSent);
		parcel.writeByte((byte) (read ? 1 : 0));
		parcel.writeInt(type);
		parcel.writeInt(status);
	}

	private MessageModel(Parcel parcel) {
		id = parcel.readLong();
		// readValue gives back null when null was written. The instanceof check turns null, or any
		// non-Integer, into null instead of a cast failure.
		Object value = parcel.readValue(Integer.class.getClassLoader());
		subId = value instanceof Integer ? (Integer) value : null;
		address = parcel.readString();
		body = parcel.readString();
		date = parcel.readLong();
		// The same for dateSent, read in its written place between date and read.
		value = parcel.readValue(Long.class.getClassLoader());
		dateSent = value instanceof Long ? (Long) value : null;
		read = parcel.readByte() != 0;
		type = parcel.readInt();
		status = parcel.readInt();
	}

	public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
		@Override
		public MessageModel createFromParcel(Parcel parcel) {
			return new MessageModel(parcel);
		}

		@Override
		public MessageModel[] newArray(int size) {
			return new MessageModel[size];
		}
	};
}
