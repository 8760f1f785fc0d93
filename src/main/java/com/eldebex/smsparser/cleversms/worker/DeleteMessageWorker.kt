/*
 * Runs a WorkManager job on the IO dispatcher by passing this worker to DeleteMessagesAction and
 * casting its invokeSuspend output to Result, so any other return type throws ClassCastException.
 */
package com.eldebex.smsparser.cleversms.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.DeleteMessagesAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteMessageWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext DeleteMessagesAction(this@DeleteMessageWorker, null).invokeSuspend(Unit) as Result
    }
}
