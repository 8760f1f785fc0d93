/*
 * Bound service that returns the same SmsBinder, created with this service when the instance is
 * built, to every client; DEFAULT_VERSION is the constant 0.
 */
package com.eldebex.smsparser.cleversms.service;

import binder.SmsBinder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class SmsExtensionService extends Service {
    public static final int DEFAULT_VERSION;
    public final SmsBinder binder = new SmsBinder(this);

    static {
        DEFAULT_VERSION = 0;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
