/*
 * Defines a Binder IPC contract through which a client asks a remote service for SMS messages
 * filtered by sender and by count, day or time range. The same contract sends an SMS on a chosen
 * slot, checks dual SIM support, lists active subscriptions, resolves a contact name, lists phone
 * numbers from the SMS log or contacts, and reports a parser change. Stub.asInterface returns the
 * local object in the same process, or else a Proxy that marshals each call into a Parcel tagged
 * with a transaction code. Stub.onTransact reads the arguments in the Proxy's write order, calls
 * the method and writes the result. Lists of models go out through the _Parcel helpers and come
 * back through createTypedArrayList with each model's CREATOR.
 */
package com.eldebex.smsparser.api.sms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.eldebex.smsparser.api.sms.model.PhoneModel;
import com.eldebex.smsparser.api.sms.model.SmsModel;
import com.eldebex.smsparser.api.sms.model.SubscriptionModel;

import java.util.List;

public interface ISmsService extends IInterface {

	/**
	 * Sent as the interface token at the start of every Proxy request and checked by onTransact
	 * before a call code is dispatched.
	 */
	String DESCRIPTOR = "com.eldebex.smsparser.api.sms.ISmsService";

	List<SmsModel> getLastSms(List<String> senders) throws RemoteException;

	List<SmsModel> getLastSmsWithLimit(List<String> senders, int limit) throws RemoteException;

	List<SmsModel> getSmsByDate(List<String> senders, long timeMs) throws RemoteException;

	List<SmsModel> getSmsByPeriod(List<String> senders, long timeMsFrom, long timeMsTo) throws RemoteException;

	boolean sendSms(String phone, String message, int slot) throws RemoteException;

	boolean isDualSim() throws RemoteException;

	List<SubscriptionModel> activeSubscriptions() throws RemoteException;

	String getContactName(String address) throws RemoteException;

	List<PhoneModel> getPhonesFromSMSLog() throws RemoteException;

	List<PhoneModel> getPhonesFromContacts() throws RemoteException;

	void parsedChanged(final int parserId, final String regex) throws RemoteException;

	abstract class Stub extends Binder implements ISmsService {
		/**
		 * Eleven consecutive codes starting at FIRST_CALL_TRANSACTION. Proxy and onTransact must
		 * use the same number for each method, because the number alone selects the method on the
		 * service side.
		 */
		static final int TRANSACTION_getLastSms = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getLastSmsWithLimit = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getSmsByDate = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getSmsByPeriod = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_sendSms = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_isDualSim = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_activeSubscriptions = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getContactName = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getPhonesFromSMSLog = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getPhonesFromContacts = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_parsedChanged = IBinder.FIRST_CALL_TRANSACTION + 10;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this object when a caller
			// in the same process passes its binder to asInterface.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ISmsService interface,
		 * generating a proxy if needed.
		 */
		public static ISmsService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null local interface means the service is in the caller's process, so the cast
			// skips the Proxy and calls become plain method calls with no parceling.
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (((iface != null)) && ((iface instanceof ISmsService))) {
				return (ISmsService) iface;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only the call code range carries the interface token written by the Proxy;
			// INTERFACE_TRANSACTION lies outside it and is answered without a check.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
			}
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getLastSms: {
					final List<SmsModel> result = getLastSms(data.createStringArrayList());
					reply.writeNoException();
					// PARCELABLE_WRITE_RETURN_VALUE is passed on to each model's writeToParcel,
					// marking the object as a return value.
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_getLastSmsWithLimit: {
					// Arguments are evaluated left to right, so the sender list is read before the
					// limit, matching the Proxy's write order.
					final List<SmsModel> result = getLastSmsWithLimit(data.createStringArrayList(), data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_getSmsByDate: {
					final List<SmsModel> result = getSmsByDate(data.createStringArrayList(), data.readLong());
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_getSmsByPeriod: {
					// The first long read is the period start and the second is its end, as the
					// Proxy writes them; swapping the order on either side would swap the bounds.
					final List<SmsModel> result = getSmsByPeriod(data.createStringArrayList(), data.readLong(), data.readLong());
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_sendSms: {
					// Reads phone, then message, then slot, as the Proxy writes them; the boolean
					// result goes back as 1 or 0.
					final boolean _result = sendSms(data.readString(), data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isDualSim: {
					final boolean _result = isDualSim();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_activeSubscriptions: {
					final List<SubscriptionModel> result = activeSubscriptions();
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_getContactName: {
					final String result = getContactName(data.readString());
					reply.writeNoException();
					// writeString can carry a null name, which the Proxy's readString returns as
					// null.
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_getPhonesFromSMSLog: {
					final List<PhoneModel> result = getPhonesFromSMSLog();
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_getPhonesFromContacts: {
					final List<PhoneModel> result = getPhonesFromContacts();
					reply.writeNoException();
					_Parcel.writeTypedList(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_parsedChanged: {
					// The call is void, yet the service still writes the no-exception marker so
					// the waiting Proxy can tell success from failure.
					parsedChanged(data.readInt(), data.readString());
					reply.writeNoException();
					return true;
				}
				// Unknown codes, including system codes other than INTERFACE_TRANSACTION, go to
				// Binder's default handling.
				default: {
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		public static class Proxy implements ISmsService {
			/**
			 * Binder of the remote service; every Proxy call is sent through it.
			 */
			private IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public List<SmsModel> getLastSms(List<String> senders) throws RemoteException {
				List<SmsModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStringList(senders);
					// Flags 0 make transact block until the service has written its reply, which
					// the following reads depend on.
					mRemote.transact(Stub.TRANSACTION_getLastSms, data, reply, 0);
					// Throws here if the service wrote an exception instead of the no-exception
					// marker, so a failure is never parsed as a result.
					reply.readException();
					// Reads the count and the per-element presence markers written by
					// _Parcel.writeTypedList; a count of -1 gives null, and each present element
					// is rebuilt with SmsModel.CREATOR.
					result = reply.createTypedArrayList(SmsModel.CREATOR);
				} finally {
					// Recycling in finally returns both pooled parcels even when the transaction
					// throws; the result has already been copied out of reply.
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<SmsModel> getLastSmsWithLimit(List<String> senders, int limit) throws RemoteException {
				List<SmsModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStringList(senders);
					data.writeInt(limit);
					mRemote.transact(Stub.TRANSACTION_getLastSmsWithLimit, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(SmsModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<SmsModel> getSmsByDate(List<String> senders, long timeMs) throws RemoteException {
				List<SmsModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStringList(senders);
					data.writeLong(timeMs);
					mRemote.transact(Stub.TRANSACTION_getSmsByDate, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(SmsModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<SmsModel> getSmsByPeriod(List<String> senders, long timeMsFrom, long timeMsTo) throws RemoteException {
				List<SmsModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStringList(senders);
					data.writeLong(timeMsFrom);
					data.writeLong(timeMsTo);
					mRemote.transact(Stub.TRANSACTION_getSmsByPeriod, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(SmsModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public boolean sendSms(String phone, String message, int slotIndex) throws RemoteException {
				boolean result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(phone);
					data.writeString(message);
					data.writeInt(slotIndex);
					mRemote.transact(Stub.TRANSACTION_sendSms, data, reply, 0);
					reply.readException();
					// Any non-zero int decodes as true, matching the 1 or 0 written by onTransact.
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public boolean isDualSim() throws RemoteException {
				boolean result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Calls without arguments send only the interface token.
					mRemote.transact(Stub.TRANSACTION_isDualSim, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<SubscriptionModel> activeSubscriptions() throws RemoteException {
				List<SubscriptionModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_activeSubscriptions, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(SubscriptionModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public String getContactName(String address) throws RemoteException {
				String result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(address);
					mRemote.transact(Stub.TRANSACTION_getContactName, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<PhoneModel> getPhonesFromSMSLog() throws RemoteException {
				List<PhoneModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPhonesFromSMSLog, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(PhoneModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public List<PhoneModel> getPhonesFromContacts() throws RemoteException {
				List<PhoneModel> result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPhonesFromContacts, data, reply, 0);
					reply.readException();
					result = reply.createTypedArrayList(PhoneModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public void parsedChanged(int parserId, String regex) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(parserId);
					data.writeString(regex);
					mRemote.transact(Stub.TRANSACTION_parsedChanged, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	/**
	 * Answers every query with null or false, ignores sendSms's side effect and parsedChanged, and
	 * has no binder.
	 */
	class Default implements ISmsService {

		@Override
		public List<SmsModel> getLastSms(List<String> senders) {
			return null;
		}

		@Override
		public List<SmsModel> getLastSmsWithLimit(List<String> senders, int limit) {
			return null;
		}

		@Override
		public List<SmsModel> getSmsByDate(List<String> senders, long timeMs) {
			return null;
		}

		@Override
		public List<SmsModel> getSmsByPeriod(List<String> senders, long timeMsFrom, long timeMsTo) {
			return null;
		}

		@Override
		public boolean sendSms(String phone, String message, int slotIndex) {
			return false;
		}

		@Override
		public boolean isDualSim() {
			return false;
		}

		@Override
		public List<SubscriptionModel> activeSubscriptions() {
			return null;
		}

		@Override
		public String getContactName(String address) {
			return null;
		}

		@Override
		public List<PhoneModel> getPhonesFromSMSLog() {
			return null;
		}

		@Override
		public List<PhoneModel> getPhonesFromContacts() {
			return null;
		}

		@Override
		public void parsedChanged(int parserId, String regex) {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	class _Parcel {

		/**
		 * Writes a presence marker ahead of the object: 1 followed by its fields, or 0 alone for
		 * null, so the reader knows whether to call a CREATOR.
		 */
		private static <T extends Parcelable> void writeTypedObject(final Parcel data, T val, int parcelableFlags) {
			if (val != null) {
				data.writeInt(1);
				val.writeToParcel(data, parcelableFlags);
			} else {
				data.writeInt(0);
			}
		}

		/**
		 * The layout is the element count, or -1 for a null list, followed by each element through
		 * writeTypedObject. For a list [a, null] it writes 2, then 1 and a's fields, then 0; an
		 * empty list writes only 0.
		 */
		private static <T extends Parcelable> void writeTypedList(final Parcel data, final List<T> value, int parcelableFlags) {
			if (value == null) {
				data.writeInt(-1);
			} else {
				final int N = value.size();
				data.writeInt(N);
				for (int i = 0; i < N; i++) {
					writeTypedObject(data, value.get(i), parcelableFlags);
				}
			}
		}

		/**
		 * Reads the marker written by writeTypedObject and calls the creator only when the marker
		 * is non-zero; otherwise it returns null.
		 */
		private static <T> T readTypedObject(final Parcel data, Parcelable.Creator<T> c) {
			if (data.readInt() != 0) {
				return c.createFromParcel(data);
			} else {
				return null;
			}
		}

	}
}
