package androidx.activity;

import Q1.DeleteConversationThread;
import Q1.SmsListViewModel;
import Q1.DeleteMessageIfMissing;
import Q1.SmsDeleteViewModel;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import app.flow.T_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import g0.F_2;
import g0.I_2;
import g0.X_2;
import g0.d0_2;
import g0.y0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import x0.H_2;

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
                    androidx.activity.result.h_2 registry = (i_2) this.d;
                    Object result = ((b.a_2) this.e).d;
                    // c looks up the key. A code with no key is dropped without any result being
                    // stored.
                    String key = (String) registry.a.get(this.c);
                    if (key != null) {
                        androidx.activity.result.f_2 callbackAndContract = (androidx.activity.result.f_2) registry.e.get(key);
                        // With no registered callback, the result is stored in f under the key and
                        // the key is removed from g.
                        if (callbackAndContract == null || callbackAndContract.a == null) {
                            registry.g.remove(key);
                            registry.f.put(key, result);
                            return;
                        }
                        androidx.activity.result.c_2 callback = callbackAndContract.a;
                        // The callback fires only if the key was still in d. Removing it there
                        // means a repeated result for the same key is not delivered.
                        if (registry.d.remove(key)) {
                            callback.a(result);
                        }
                    }
                    return;
                }
            case 1:
                ((i_2) this.d).a(this.c, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.e));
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
                    ((A.c_2) activity).onRequestPermissionsResult(this.c, permissions, grantResults);
                    return;
                }
            case 3:
                {
                    e.b_2 delegate = (e.b_2) ((b.a_2) this.e).d;
                    if (delegate != null) {
                        delegate.P(this.c);
                    }
                    return;
                }
            case 4:
                {
                    List list = (List) this.e;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // c equal to 1 calls b() on every callback; any other value calls a().
                        if (this.c != 1) {
                            ((androidx.emoji2.text.j_2) list.get(i)).a();
                        } else {
                            ((androidx.emoji2.text.j_2) list.get(i)).b();
                        }
                    }
                    return;
                }
            case 5:
                {
                    I_2 helper = (I_2) this.d;
                    RecyclerView recyclerView = helper.r;
                    // Stops without reposting when the helper has no recycler view or its u flag
                    // is false.
                    if (recyclerView != null && recyclerView.u) {
                        F_2 recoverAnimation = (F_2) this.e;
                        if (!recoverAnimation.k) {
                            y0_2 viewHolder = recoverAnimation.e;
                            // A position of -1 ends the task without reposting.
                            if (viewHolder.c() != -1) {
                                d0_2 itemAnimator = helper.r.getItemAnimator();
                                // While the item animator's f() is true, control falls through to
                                // post(this) below, and the same runnable retries later.
                                if (itemAnimator == null || !itemAnimator.f()) {
                                    ArrayList animations = helper.p;
                                    int size = animations.size();
                                    int i = 0;
                                    // Handles the swipe only once no other recover animation is still running.
                                    while (true) {
                                        if (i >= size) {
                                            J1.SwipeDismissCallback swipeCallback = (J1.SwipeDismissCallback) helper.m;
                                            int mode = swipeCallback.mode;
                                            base.BaseFragment fragment = swipeCallback.fragment;
                                            switch (mode) {
                                                case 0:
                                                    {
                                                        f2.i_2.i(viewHolder, "viewHolder");
                                                        J1.ConversationsFragment conversationsFragment = (J1.ConversationsFragment) fragment;
                                                        // The helper is detached with g(null) and then
                                                        // attached again to the same recycler view before
                                                        // the swiped item is handled.
                                                        I_2 itemTouchHelper = conversationsFragment.itemTouchHelper;
                                                        if (itemTouchHelper == null) {
                                                            f2.i_2.w("itemTouchHelper");
                                                            throw null;
                                                        }
                                                        itemTouchHelper.g(null);
                                                        I_2 reattachedHelper = conversationsFragment.itemTouchHelper;
                                                        if (reattachedHelper == null) {
                                                            f2.i_2.w("itemTouchHelper");
                                                            throw null;
                                                        }
                                                        EmptyRecyclerView emptyRecyclerView = conversationsFragment.recyclerView;
                                                        if (emptyRecyclerView == null) {
                                                            f2.i_2.w("recyclerView");
                                                            throw null;
                                                        }
                                                        reattachedHelper.g(emptyRecyclerView.getRecyclerView());
                                                        // The position is read after reattaching and is used
                                                        // both for the item lookup and for adapter.e().
                                                        int position = viewHolder.d();
                                                        T_2 pagedAdapter = conversationsFragment.adapter;
                                                        ConversationModel model;
                                                        if (pagedAdapter != null) {
                                                            model = (ConversationModel) pagedAdapter.j(position);
                                                        } else {
                                                            model = null;
                                                        }
                                                        if (model != null) {
                                                            app.contacts.ConversationsAdapter conversationsAdapter = conversationsFragment.adapter;
                                                            if (conversationsAdapter != null) {
                                                                long threadId = model.getThreadId();
                                                                ArrayList removedThreadIds = conversationsAdapter.removedThreadIds;
                                                                // contains(threadId) boxes the long into a Long, so
                                                                // it compares equal to the Long elements, and each
                                                                // thread id is recorded once.
                                                                if (!removedThreadIds.contains(threadId)) {
                                                                    removedThreadIds.add(Long.valueOf(threadId));
                                                                }
                                                            }
                                                            X_2 adapter = conversationsFragment.adapter;
                                                            if (adapter != null) {
                                                                adapter.e(position);
                                                            }
                                                            SmsListViewModel viewModel = conversationsFragment.viewModel;
                                                            if (viewModel == null) {
                                                                f2.i_2.w("viewModel");
                                                                throw null;
                                                            }
                                                            ArrayList pendingDeletes = viewModel.pendingDeletes;
                                                            // A thread that is already pending returns here, so
                                                            // one thread never gets two delete jobs.
                                                            for (Object pending : pendingDeletes) {
                                                                if (((ConversationModel) pending).getThreadId() == model.getThreadId()) {
                                                                    return;
                                                                }
                                                            }
                                                            pendingDeletes.add(model);
                                                            DeleteConversationThread deleteJob = new DeleteConversationThread(model, 5000L, viewModel, null);
                                                            f2.i_2.q(viewModel.scope, null, deleteJob, 3);
                                                            return;
                                                        }
                                                        return;
                                                    }
                                                default:
                                                    {
                                                        // Same steps as mode 0, keyed by message id instead
                                                        // of thread id.
                                                        f2.i_2.i(viewHolder, "viewHolder");
                                                        L1.MessagesFragment messagesFragment = (L1.MessagesFragment) fragment;
                                                        I_2 itemTouchHelper = messagesFragment.itemTouchHelper;
                                                        if (itemTouchHelper == null) {
                                                            f2.i_2.w("itemTouchHelper");
                                                            throw null;
                                                        }
                                                        itemTouchHelper.g(null);
                                                        I_2 reattachedHelper = messagesFragment.itemTouchHelper;
                                                        if (reattachedHelper == null) {
                                                            f2.i_2.w("itemTouchHelper");
                                                            throw null;
                                                        }
                                                        EmptyRecyclerView emptyRecyclerView = messagesFragment.recyclerView;
                                                        if (emptyRecyclerView == null) {
                                                            f2.i_2.w("recyclerView");
                                                            throw null;
                                                        }
                                                        reattachedHelper.g(emptyRecyclerView.getRecyclerView());
                                                        int position = viewHolder.d();
                                                        T_2 pagedAdapter = messagesFragment.adapter;
                                                        MessageModel model;
                                                        if (pagedAdapter != null) {
                                                            model = (MessageModel) pagedAdapter.j(position);
                                                        } else {
                                                            model = null;
                                                        }
                                                        if (model != null) {
                                                            app.contacts.MessagesAdapter messagesAdapter = messagesFragment.adapter;
                                                            if (messagesAdapter != null) {
                                                                long id = model.getId();
                                                                ArrayList removedIds = messagesAdapter.removedIds;
                                                                // contains(id) boxes the long, so each message id is
                                                                // recorded once.
                                                                if (!removedIds.contains(id)) {
                                                                    removedIds.add(Long.valueOf(id));
                                                                }
                                                            }
                                                            X_2 adapter = messagesFragment.adapter;
                                                            if (adapter != null) {
                                                                adapter.e(position);
                                                            }
                                                            SmsDeleteViewModel viewModel = messagesFragment.viewModel;
                                                            if (viewModel == null) {
                                                                f2.i_2.w("viewModel");
                                                                throw null;
                                                            }
                                                            ArrayList pendingDeletes = viewModel.pendingDeletes;
                                                            // A message that is already pending returns here, so
                                                            // one message never gets two delete jobs.
                                                            for (Object pending : pendingDeletes) {
                                                                if (((MessageModel) pending).getId() == model.getId()) {
                                                                    return;
                                                                }
                                                            }
                                                            pendingDeletes.add(model);
                                                            DeleteMessageIfMissing deleteJob = new DeleteMessageIfMissing(model, 5000L, viewModel, null);
                                                            f2.i_2.q(viewModel.scope, null, deleteJob, 3);
                                                            return;
                                                        }
                                                        return;
                                                    }
                                            }
                                        }
                                        // Any recover animation whose l is false breaks out to
                                        // post(this), and the swipe is retried later.
                                        if (!((F_2) animations.get(i)).l) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                helper.r.post(this);
                            }
                        }
                    }
                    return;
                }
            case 6:
                ((z0.j_2) this.e).a((Intent) this.d, this.c);
                return;
            case 7:
                ((SystemForegroundService) this.d).g.notify(this.c, (Notification) this.e);
                return;
            default:
                ((BottomSheetBehavior) this.d).I((View) this.e, this.c, false);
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
     * list do not change which callbacks run. d is stored but never read by case 4.
     */
    public h_2(List list, int c, Throwable d) {
        this.b = 4;
        H_2.i(list, "initCallbacks cannot be null");
        this.e = new ArrayList(list);
        this.c = c;
        this.d = d;
    }

    /**
     * A single callback becomes a one-element list, which goes through the same copying
     * constructor.
     */
    public h_2(androidx.emoji2.text.j_2 initCallback, int c) {
        this(singleCallbackList(initCallback), c, (Throwable) null);
    }

    private static List singleCallbackList(androidx.emoji2.text.j_2 initCallback) {
        H_2.i(initCallback, "initCallback cannot be null");
        return Arrays.asList(new androidx.emoji2.text.j_2[]{initCallback});
    }
}
