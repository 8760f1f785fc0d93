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
 * One Runnable type serves many tasks. kind selects the branch in run(), target and extra hold the objects
 * that branch casts, and argument is its int argument. Unlike the other fields, kind is not final.
 */
public final class h_2 implements Runnable {
    public final int argument;
    public int kind;
    public final Object extra;
    public final Object target;

    /**
     * Builds a case 4 task from a list, with no error attached.
     */
    public h_2(int i, ArrayList list) {
        this(list, i, null);
    }

    /**
     * Argument order is target, argument, extra, kind.
     */
    public h_2(Object target, int argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Argument order is extra, target, argument, kind. The five-argument constructor takes the same types but assigns
     * target and extra the other way round, so swapping constructors swaps the targets.
     */
    public h_2(Object extra, Object target, int argument, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
                    Object result = ((ActivityResultContract.SynchronousResult) this.extra).getValue();
                    registry.dispatchResult(this.argument, result);
                    return;
                }
            case 1:
                ((ActivityResultRegistry) this.target).dispatchResult(this.argument, Activity.RESULT_CANCELED, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.extra));
                return;
            case 2:
                {
                    Activity activity = (Activity) this.target;
                    String[] permissions = (String[]) this.extra;
                    // Results are built one per permission, in the same order, from
                    // checkPermission. An empty array yields an empty result array.
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int length = permissions.length;
                    for (int i = 0; i < length; i++) {
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }
                    ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(this.argument, permissions, grantResults);
                    return;
                }
            case 4:
                {
                    List list = (List) this.extra;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // argument equal to LOAD_STATE_SUCCEEDED calls onInitialized() on every callback; any other value calls onFailed().
                        if (this.argument != EmojiCompat.LOAD_STATE_SUCCEEDED) {
                            ((EmojiCompat.InitCallback) list.get(i)).onFailed((Throwable) this.target);
                        } else {
                            ((EmojiCompat.InitCallback) list.get(i)).onInitialized();
                        }
                    }
                    return;
                }
            case 6:
                ((SystemAlarmDispatcher) this.extra).add((Intent) this.target, this.argument);
                return;
            case 7:
                ((SystemForegroundService) this.target).notify(this.argument, (Notification) this.extra);
                return;
            default:
                ((BottomSheetBehavior) this.target).setState(this.argument);
                return;
        }
    }

    public h_2(Object target, Object extra, int argument, int kind, int unused) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.argument = argument;
    }

    /**
     * kind is always 4. The callbacks are copied into a new list, so later changes to the caller's
     * list do not change which callbacks run. target is the error that case 4 hands to onFailed.
     */
    public h_2(List list, int argument, Throwable target) {
        this.kind = 4;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.extra = new ArrayList(list);
        this.argument = argument;
        this.target = target;
    }

    /**
     * A single callback becomes a one-element list, which goes through the same copying
     * constructor.
     */
    public h_2(EmojiCompat.InitCallback initCallback, int argument) {
        this(singleCallbackList(initCallback), argument, (Throwable) null);
    }

    private static List singleCallbackList(EmojiCompat.InitCallback initCallback) {
        Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
        return Arrays.asList(new EmojiCompat.InitCallback[]{initCallback});
    }
}
