/*
 * Defines a Binder IPC contract for parsing an SMS, linking a history entry to an SMS id, asking
 * whether parsers exist for a sender address and looking up histories for a message. A client gets
 * an implementation through Stub.asInterface. In the same process it receives the service object
 * itself; otherwise it gets a Proxy that writes each call's arguments into a Parcel and sends them
 * under a transaction code. On the service side Stub.onTransact matches that code, reads the
 * arguments back in the same order, calls the abstract method and writes the result. Proxy and
 * Stub must agree on codes, descriptor and field order for every call, while Default implements
 * the interface with no behaviour.
 */
package com.eldebex.smsparser.api.parser;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IParserService extends IInterface {

	/**
	 * Interface token that every Proxy request writes first and onTransact checks with
	 * enforceInterface; a request carrying a different token is rejected before any method runs.
	 */
	String DESCRIPTOR = "com.eldebex.smsparser.api.parser.IParserService";

	List<String> parseSms(long timeMs, String body, String sender) throws RemoteException;

	void setHistorySmsId(String historyId, long smsId) throws RemoteException;

	boolean hasParsers(String address) throws RemoteException;

	Map findHistories(String address, String body, long date, long smsId) throws RemoteException;

	abstract class Stub extends Binder implements IParserService {

		/**
		 * Transaction codes are consecutive offsets from FIRST_CALL_TRANSACTION. The Proxy sends
		 * these numbers and onTransact switches on them, so a peer built with a different
		 * numbering would run the wrong method.
		 */
		static final int TRANSACTION_parseSms = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_setHistorySmsId = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_hasParsers = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_findHistories = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. If the binder lives in this process, queryLocalInterface
		 * yields the Stub itself and calls run directly without parceling; otherwise a Proxy wraps
		 * it.
		 */
		public static IParserService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (((iface != null)) && ((iface instanceof IParserService))) {
				return (IParserService) iface;
			}
			return new IParserService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only application call codes carry an interface token; system codes such as
			// INTERFACE_TRANSACTION fall outside this range and are handled without the check.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
			}
			switch (code) {
				// Answers the framework's descriptor query with DESCRIPTOR.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_parseSms: {
					// Java evaluates arguments left to right, so the reads follow the Proxy's
					// write order: the time, the body, then the sender.
					List<String> _result = this.parseSms(data.readLong(), data.readString(), data.readString());
					reply.writeNoException();
					reply.writeStringList(_result);
					return true;
				}
				case TRANSACTION_setHistorySmsId: {
					this.setHistorySmsId(data.readString(), data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_hasParsers: {
					boolean _result = this.hasParsers(data.readString());
					reply.writeNoException();
					// Booleans travel as an int, 1 or 0, and the Proxy treats any non-zero value
					// as true.
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_findHistories: {
					// The reads are two strings, then date, then smsId. Swapping the two
					// longs on either side would swap their meaning.
					Map _result = this.findHistories(data.readString(), data.readString(), data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeMap(_result);
					return true;
				}
			}
			// Codes not matched above are passed to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IParserService {
			/**
			 * Binder of the remote service; every call in this Proxy goes through it, and asBinder
			 * returns it.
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
			public List<String> parseSms(long timeMs, String body, String sender) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				List<String> _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timeMs);
					data.writeString(body);
					data.writeString(sender);
					// Flags 0 make this a blocking two-way call, so reply already holds the
					// service's answer when transact returns.
					mRemote.transact(Stub.TRANSACTION_parseSms, data, reply, 0);
					// Rethrows an exception that the service side reported in place of the
					// writeNoException marker, before any result is read.
					reply.readException();
					_result = reply.createStringArrayList();
				} finally {
					// Both pooled parcels are recycled in finally so they go back to the pool even
					// when transact or readException throws; neither may be used afterwards.
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setHistorySmsId(String historyId, long smsId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(historyId);
					data.writeLong(smsId);
					mRemote.transact(Stub.TRANSACTION_setHistorySmsId, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean hasParsers(String address) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(address);
					mRemote.transact(Stub.TRANSACTION_hasParsers, data, reply, 0);
					reply.readException();
					_result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public Map findHistories(String address, String body, long date, long smsId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Map _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(address);
					data.writeString(body);
					data.writeLong(date);
					data.writeLong(smsId);
					mRemote.transact(Stub.TRANSACTION_findHistories, data, reply, 0);
					reply.readException();
					// The map's values are rebuilt with the class loader of this Proxy class,
					// which must be able to load any Parcelable classes the service placed in the
					// map.
					_result = reply.readHashMap(getClass().getClassLoader());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
		}
	}

	/**
	 * Every query returns null or false, setHistorySmsId does nothing, and asBinder is null, so
	 * there is no Binder to carry calls anywhere.
	 */
	class Default implements IParserService {
		@Override
		public List<String> parseSms(long timeMs, String body, String sender) {
			return null;
		}

		@Override
		public void setHistorySmsId(String historyId, long smsId) {
		}

		@Override
		public boolean hasParsers(String address) {
			return false;
		}

		@Override
		public Map findHistories(String address, String body, long date, long smsId) {
			return null;
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}
}
