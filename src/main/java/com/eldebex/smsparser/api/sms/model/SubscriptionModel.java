/*
 * Immutable value that crosses the Binder. writeToParcel and CREATOR must keep the same field
 * order (int, int, string), because a Parcel carries no field names.
 */
package com.eldebex.smsparser.api.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One active SIM subscription: the subscription id, the SIM slot index (from 0) and the display
 * name. The parcel layout is the constructor order.
 */
public final class SubscriptionModel implements Parcelable {
	private final int subscriptionId;
	private final int simSlotIndex;
	private final String displayName;

	public SubscriptionModel(int subscriptionId, int simSlotIndex, String displayName) {
		this.subscriptionId = subscriptionId;
		this.simSlotIndex = simSlotIndex;
		this.displayName = displayName;
	}

	public int getSubscriptionId() {
		return subscriptionId;
	}

	public int getSimSlotIndex() {
		return simSlotIndex;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(subscriptionId);
		parcel.writeInt(simSlotIndex);
		parcel.writeString(displayName);
	}

	public static final Parcelable.Creator<SubscriptionModel> CREATOR = new Parcelable.Creator<SubscriptionModel>() {
		@Override
		public SubscriptionModel createFromParcel(Parcel parcel) {
			// Arguments are evaluated left to right, so the first readInt is the subscription id
			// and the second is the slot index. Both are ints, so swapping the writes would not
			// fail; it would only mix up the two values.
			return new SubscriptionModel(parcel.readInt(), parcel.readInt(), parcel.readString());
		}

		@Override
		public SubscriptionModel[] newArray(int size) {
			return new SubscriptionModel[size];
		}
	};
}
