package com.eldebex.smsparser.api.extension;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the updates an extension broadcasts: the reason of the update and the id it concerns.
 */
public interface IUpdateListener {

    void onUpdate(Context context, Intent intent, int reason, String id);
}
