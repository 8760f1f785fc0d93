package androidx.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One Runnable type serves many tasks. b selects the branch in run(), d and e hold the objects
 * that branch casts, and c is its int argument. Unlike the other fields, b is not final.
 */
public final class h_2 implements Runnable {
    public final int c;
    public int b;
    public final Object e;
    public final Object d;

    /**
     * Builds a case 4 task from a list, with no error attached.
     */
    public h_2(int i, ArrayList list) {
        this(list, i, null);
    }

    /**
     * Argument order is d, c, e, b.
     */
    public h_2(Object d, int c, Object e, int b) {
        this.b = b;
        this.d = d;
        this.c = c;
        this.e = e;
    }

    /**
     * Argument order is e, d, c, b. The five-argument constructor takes the same types but assigns
     * d and e the other way round, so swapping constructors swaps the targets.
     */
    public h_2(Object e, Object d, int c, int b) {
        this.b = b;
        this.e = e;
        this.d = d;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                {
                    ActivityResultRegistry registry = (ActivityResultRegistry) this.d;
                    Object result = ((ActivityResultContract.SynchronousResult) this.e).getValue();
                    registry.dispatchResult(this.c, result);
                    return;
                }
            case 1:
                ((ActivityResultRegistry) this.d).dispatchResult(this.c, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.e));
                return;
            case 2:
                {
                    Activity activity = (Activity) this.d;
                    String[] permissions = (String[]) this.e;
                    // Results are built one per permission, in the same order, from
                    // checkPermission. An empty array yields an empty result array.
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int length = permissions.length;
                    for (int i = 0; i < length; i++) {
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }
                    ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(this.c, permissions, grantResults);
                    return;
                }
            case 4:
                {
                    List list = (List) this.e;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // c equal to 1 calls onInitialized() on every callback; any other value calls onFailed().
                        if (this.c != 1) {
                            ((EmojiCompat.InitCallback) list.get(i)).onFailed((Throwable) this.d);
                        } else {
                            ((EmojiCompat.InitCallback) list.get(i)).onInitialized();
                        }
                    }
                    return;
                }
            case 6:
                ((SystemAlarmDispatcher) this.e).add((Intent) this.d, this.c);
                return;
            case 7:
                ((SystemForegroundService) this.d).notify(this.c, (Notification) this.e);
                return;
            default:
                ((BottomSheetBehavior) this.d).setState(this.c);
                return;
        }
    }

    public h_2(Object d, Object e, int c, int b, int unused) {
        this.b = b;
        this.d = d;
        this.e = e;
        this.c = c;
    }

    /**
     * b is always 4. The callbacks are copied into a new list, so later changes to the caller's
     * list do not change which callbacks run. d is the error that case 4 hands to onFailed.
     */
    public h_2(List list, int c, Throwable d) {
        this.b = 4;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.e = new ArrayList(list);
        this.c = c;
        this.d = d;
    }

    /**
     * A single callback becomes a one-element list, which goes through the same copying
     * constructor.
     */
    public h_2(EmojiCompat.InitCallback initCallback, int c) {
        this(singleCallbackList(initCallback), c, (Throwable) null);
    }

    private static List singleCallbackList(EmojiCompat.InitCallback initCallback) {
        Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
        return Arrays.asList(new EmojiCompat.InitCallback[]{initCallback});
    }
}
