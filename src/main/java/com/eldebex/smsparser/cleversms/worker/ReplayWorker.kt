/*
 * Runs a WorkManager job on the IO dispatcher and returns whatever ReplayCoroutine produces for
 * this worker directly as the job's Result, with no success or retry decision made here.
 */
package com.eldebex.smsparser.cleversms.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sms.work.ReplayCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplayWorker(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext ReplayCoroutine(this@ReplayWorker)
    }
}
