/*
 * Service whose onBind throws NotImplementedError, so any attempt to bind to it fails at runtime.
 */
package com.eldebex.smsparser.cleversms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class QuickResponseService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        throw new NotImplementedError("An operation is not implemented: Return the communication channel to the service.");
    }
}
