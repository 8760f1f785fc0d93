package com.eldebex.smsparser.api.extension;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder contract of an extension service. The app only binds to it; no call is made through it.
 */
public interface IExtensionService extends IInterface {

    String DESCRIPTOR = "com.eldebex.smsparser.api.extension.IExtensionService";

    abstract class Stub extends Binder implements IExtensionService {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IExtensionService interface, generating a proxy if
         * needed.
         */
        public static IExtensionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A Stub in the same process is returned as is; any other Binder is wrapped in a
            // Proxy.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IExtensionService) {
                return (IExtensionService) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IExtensionService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
