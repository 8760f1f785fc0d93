/*
 * Runs a WorkManager job on the IO dispatcher, handing this worker to ReadMessageAction and
 * casting its invokeSuspend output to Result; a value of any other type throws ClassCastException.
 */
package com.eldebex.smsparser.cleversms.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.ReadMessageAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext ReadMessageAction(this@ReadWorker, null).invokeSuspend(Unit) as Result
    }
}
