/*
 * Exercises the app's Room database under Robolectric. It runs the app's write jobs (AddBlackList,
 * InsertMissingBlackList, UpdateNotificationJob) as blocking coroutines, then reads the rows back
 * through the DAO and the blacklist LiveData. Every job and query goes through offMain, which
 * hands it to one worker thread while the test thread keeps the main looper running until the task
 * finishes. The database is the static DbRegister.instance, which closeDatabase closes and nulls
 * after each test.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;
import com.eldebex.smsparser.cleversms.register.DbRegister;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.notifications.AppHelpersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The Room database on Robolectric: blacklist entries and notification settings written through the
 * app's jobs and read back through the DAO methods the app's readers call.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListRoomTest {
    /**
     * One thread, so jobs and queries submitted through offMain run one after another, in the
     * order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void closeDatabase() {
        // shutdownNow interrupts any task still running before the next lines close the database
        // it may be using.
        worker.shutdownNow();
        if (DbRegister.instance != null) {
            DbRegister.instance.close();
            // Nulling the static reference keeps the closed database from being reached through
            // DbRegister.instance by a later test.
            DbRegister.instance = null;
        }
    }

    // Room refuses the main thread, and the jobs post back to Main, so a job runs on a worker
    // thread while this (main) thread keeps the main looper going.
    private <T> T offMain(java.util.concurrent.Callable<T> task) throws Exception {
        Future<T> future = worker.submit(task);
        // There is no timeout, so a task that never completes hangs the test here. The 5 ms sleep
        // keeps the poll from spinning.
        while (!future.isDone()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // get rethrows a task's exception wrapped in ExecutionException, so a failing job or query
        // fails the test.
        return future.get();
    }

    private void runJob(Function2<Object, Object, Object> job) throws Exception {
        // runBlocking with the empty context runs the suspend lambda on the worker thread and
        // returns when it completes. runJob discards the result.
        offMain(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, job));
    }

    @Test
    public void blackListEntriesAreStoredOnceAndReadBack() throws Exception {
        BlackListModel sender = new BlackListModel();
        sender.setValue("+15550100");
        // No type is set on this model. The assertions below expect it stored under type 1 and not
        // as an expression.
        runJob(new AddBlackList(sender, null));

        AtomicInteger done = new AtomicInteger();
        // The same body appears twice and is run through two separate jobs. This checks that a
        // duplicated text is stored once: both findByType(2) and getBlackListByValue expect
        // exactly one row.
        List<String> bodies = Arrays.asList("win a prize", "win a prize");
        // invoke is a suspend call, so the lambda forwards the continuation that runBlocking
        // supplies. The callback counts finished runs.
        runJob((scope, continuation) -> new InsertMissingBlackList(bodies, done::incrementAndGet).invoke((kotlin.coroutines.Continuation) continuation));
        runJob((scope, continuation) -> new InsertMissingBlackList(bodies, done::incrementAndGet).invoke((kotlin.coroutines.Continuation) continuation));
        // 2 means each job called its completion callback, including the second one, which had
        // nothing new to insert.
        assertEquals(2, done.get());

        List<BlackListModel> senders = offMain(() -> AppHelpersKt.getDatabase().blackListDao().findByType(1));
        assertEquals(1, senders.size());
        assertEquals("+15550100", senders.get(0).getValue());
        assertFalse(senders.get(0).isExpression());
        List<BlackListModel> texts = offMain(() -> AppHelpersKt.getDatabase().blackListDao().findByType(2));
        assertEquals(1, texts.size());
        assertEquals("win a prize", texts.get(0).getValue());
        // A lookup of the body under type 2 finds one row, so neither the duplicate within the
        // list nor the second job added another.
        assertEquals(1, (int) offMain(() -> AppHelpersKt.getDatabase().blackListDao().getBlackListByValue("win a prize", 2).size()));

        // The blacklist screen's LiveData sees both rows.
        LiveData<List<BlackListModel>> live = BlackListViewModel.loadBlackLists();
        Observer<List<BlackListModel>> observer = list -> { };
        // Room's LiveData runs its query only while it has an active observer. observeForever
        // supplies one without a lifecycle owner.
        live.observeForever(observer);
        // The loop idles for up to 400 rounds of 5 ms, about 2 s. If no value arrives, getValue is
        // still null and the next assertion fails with a NullPointerException.
        for (int i = 0; i < 400 && live.getValue() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Two rows, one sender and one text, because this read has no type filter.
        assertEquals(2, live.getValue().size());
        // Removing the observer stops the LiveData from watching the table after the test.
        live.removeObserver(observer);
    }

    @Test
    public void notificationSettingsAreInsertedThenUpdated() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SmsDeleteViewModel viewModel = new SmsDeleteViewModel(application);
        NotificationModel settings = new NotificationModel();
        settings.setAddress("+15550200");
        settings.setMarkAsReadNP(true);
        // First save: no row exists yet for this address. The reads below expect a row with a
        // nonzero generated id.
        runJob(new UpdateNotificationJob(settings, viewModel, 7L, null));

        NotificationModel stored = offMain(() -> AppHelpersKt.getDatabase().notificationDao().findByAddress("+15550200"));
        assertNotEquals(0L, stored.getId());
        assertTrue(stored.getMarkAsReadNP());
        // showNotificationNP was never set on settings, yet the stored row is expected to have it
        // true.
        assertTrue(stored.getShowNotificationNP());

        // Saving the same settings again updates the row instead of adding a second one.
        settings.setMarkAsReadNP(false);
        // The second save flips one flag and sets another on the same address.
        settings.setAutoCloseP(true);
        runJob(new UpdateNotificationJob(settings, viewModel, 7L, null));
        NotificationModel updated = offMain(() -> AppHelpersKt.getDatabase().notificationDao().findByAddress("+15550200"));
        // An unchanged id shows that the second job updated the existing row instead of inserting
        // a new one.
        assertEquals(stored.getId(), updated.getId());
        assertFalse(updated.getMarkAsReadNP());
        assertTrue(updated.getAutoCloseP());
        assertEquals(1, (int) offMain(() -> {
            // A raw count over the whole Notifications table confirms there is one row in total,
            // not just one for this address. The finally block closes the cursor even if getCount
            // throws.
            android.database.Cursor cursor = AppHelpersKt.getDatabase().query("SELECT _id FROM Notifications", null);
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }));
        // An address with no saved settings yields null, not an empty model.
        assertNull(offMain(() -> AppHelpersKt.getDatabase().notificationDao().findByAddress("+15550999")));
    }
}
