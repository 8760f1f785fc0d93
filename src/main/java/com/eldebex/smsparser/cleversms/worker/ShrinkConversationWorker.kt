/*
 * Runs a WorkManager job on the IO dispatcher by passing this worker to ShrinkConversationAction
 * and casting the value of its invokeSuspend call to Result, which throws ClassCastException for
 * any other type.
 */
package com.eldebex.smsparser.cleversms.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.ShrinkConversationAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShrinkConversationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext ShrinkConversationAction(this@ShrinkConversationWorker, null).invokeSuspend(Unit) as Result
    }
}
