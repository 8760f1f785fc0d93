/*
 * Runs a WorkManager job on the IO dispatcher, handing this worker to SmsDeliveredAction and
 * casting its invokeSuspend output to the job's Result, so any other return type throws
 * ClassCastException.
 */
package com.eldebex.smsparser.cleversms.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.SmsDeliveredAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsDeliveredWorker(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext SmsDeliveredAction(this@SmsDeliveredWorker, null).invokeSuspend(Unit) as Result
    }
}
