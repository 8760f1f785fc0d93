/*
 * Shows one SMS thread and lets the user reply to it, change its notification settings, clear the
 * sender's entries and select messages. onCreate reads the conversation, an optional message id
 * and a query from the arguments. onCreateView builds the binding and header, and
 * onActivityCreated gets a fragment-scoped SmsDeleteViewModel and a MessageSource from
 * SmsRegister. Each onStart opens a cursor on the thread, builds a new MessageAdapter and rebinds
 * the header, and each onStop undoes that in releaseAdapter. Fields such as conversation,
 * viewModel and source throw when read before they are set, so this call order is required.
 */
package app.conversation2;

import androidx.lifecycle.ViewModelProvider;

import app.sms.SmsHelper;
import app.sms.SmsSettings;

import app.backup.ClearEntries;
import app.backup.DeleteThreadJob;
import app.backup.ParseAndNotify;
import app.backup.SmsDeleteViewModel;
import app.backup.ObservableViewModel;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Telephony;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import androidx.paging.PagedList;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.activity.SendSmsActivity;
import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.MessageDetailsModel;
import com.eldebex.smsparser.cleversms.model.MessageModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;
import com.eldebex.smsparser.cleversms.model.ParserDetailsModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;
import com.eldebex.smsparser.dto.RowHistory;

import app.contacts.MessageAdapter;
import app.conversation.ActionModeCallback;
import app.conversation.SearchTabAdapter;
import kotlin.collections.CollectionsKt;
import common.ClickAction;
import common.TaskRunnable;
import common.Utils;
import compare.SortComparator;
import sms.details.MessageSource;
import app.databinding.ConversationBinding;
import ui.dialog.NotificationSettingsFragment;
import diff.DiffCallback;
import kotlinx.coroutines.Dispatchers;
import app.notifications.AppHelpersKt;
import host.ActivityListener;
import base.BaseActivity;
import app.notify.BitmapHelper;
import listeners.SwitchListener;
import recycler.AdapterChangeObserver;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationFragment extends BaseFragment {

    /**
     * Holds the views checked in onCreateView. Every later read goes through
     * Intrinsics.checkNotNull, so any method that touches the header, reply bar or parsed switch
     * must run after onCreateView.
     */
    public ConversationBinding binding;

    /**
     * Host callback, cleared in onDetach. Each caller checks it for null and casts it to
     * ActivityListener, whose type picks MainActivity behaviour for 0 and SendSmsActivity
     * behaviour for any other value.
     */
    public ConversationListener listener;

    /**
     * Set in onCreate from the ENTITY argument. Each read checks for null and throws an
     * uninitialized-property exception, so this must be set before onCreateView, onActivityCreated
     * or onStart use it.
     */
    public ConversationModel conversation;

    /**
     * Created in loadMessages only when the thread id is above zero, and set back to null in
     * releaseAdapter. It is null before the first onStart, after each onStop and for a thread id
     * of zero or less, so every user checks it first.
     */
    public MessageAdapter adapter;

    /**
     * Message to bring into view, read from ENTITY_ID in onCreate. scrollToMessage sets it to null
     * once it finds that message in the loaded list.
     */
    public Long entityId;

    /**
     * Handed to each new MessageAdapter in loadMessages. It stays null when the QUERY argument
     * holds no text.
     */
    public String query;

    /**
     * Taken from getRecyclerView in onCreateView rather than from the binding, and used for
     * scrolling, the adapter and the swipe helper.
     */
    public EmptyRecyclerView recyclerView;

    /**
     * Shortcut to the binding's SIM label. Its tag holds the chosen subscription id as an Integer,
     * written by showSimInfo and parsed back in sendReply.
     */
    public TextView textViewSim;

    public ImageView imageViewSim;

    /**
     * Created in onActivityCreated. Its scope runs the clear, send and per-message jobs, and its
     * state LiveData is observed in loadMessages.
     */
    public SmsDeleteViewModel viewModel;

    /**
     * Maps a message id to the Observer registered on that message's details. releaseAdapter looks
     * entries up by MessageModel.getId(), removes each observer it finds and then empties the map.
     */
    public final HashMap detailsObservers = new HashMap();
    /**
     * Read once when the fragment object is built. showSimInfo searches it by subscription id, and
     * bindConversation preselects its first entry on dual-SIM devices.
     */
    public final List subscriptions = AppHelpersKt.getSmsHelper().getSubscriptions();

    /**
     * Registered on each new adapter in loadMessages and unregistered in releaseAdapter before the
     * adapter is dropped.
     */
    public final AdapterChangeObserver adapterObserver = new AdapterChangeObserver(1, this);

    /**
     * Callback of the ItemTouchHelper created in onCreateView.
     */
    public final SearchTabAdapter swipeCallback = new SearchTabAdapter(this, 1);

    /**
     * Attached to the parsed switch in bindConversation when the conversation has parsers.
     */
    public final SwitchListener switchListener = new SwitchListener(1, this);

    /**
     * Click handler for the send button, attached in bindConversation when the conversation allows
     * replies.
     */
    public final ConversationClickListener sendClickListener = new ConversationClickListener(this, 0);

    /**
     * Passed to each MessageAdapter built in loadMessages, so all adapters of this fragment share
     * this instance.
     */
    public final MessageMenuHelper messageClickListener = new MessageMenuHelper(this);

    /**
     * Passed to startActivityForActionMode's platform counterpart, Activity.startActionMode, when
     * the selection menu item is chosen.
     */
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this, 1);

    /**
     * Click handler for the SIM label, attached in bindConversation on dual-SIM devices.
     */
    public final ClickAction simClickListener = new ClickAction(6, this);

    public final ConversationClickListener itemClickListener = new ConversationClickListener(this, 1);

    public final ConversationClickListener moreClickListener = new ConversationClickListener(this, 2);

    /**
     * Observes viewModel.state; loadMessages adds it with the view lifecycle owner, so it is
     * removed when the view is destroyed.
     */
    public final ConversationStateObserver stateObserver = new ConversationStateObserver(this, 0);

    /**
     * Added to the inner RecyclerView once in onCreateView.
     */
    public final MessagesScrollListener scrollListener = new MessagesScrollListener(this);

    /**
     * Set in onActivityCreated. loadMessages stores a new cursor on it and registers its content
     * observer, and releaseAdapter closes it on each onStop.
     */
    public MessageSource source;

    /**
     * Built in onCreateView around swipeCallback and attached to the inner RecyclerView there.
     */
    public ItemTouchHelper itemTouchHelper;

    public static final int DEFAULT_MODE = 0;

    /**
     * The arguments onCreate reads: the conversation, the message to scroll to when given, and the
     * text to highlight under the QUERY key (with its leading space).
     */
    public static ConversationFragment newInstance(ConversationModel conversation, Long entityId, String query) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY", conversation);
        // The id is stored only when given, so onCreate's containsKey check leaves entityId null
        // when no message should be scrolled to.
        if (entityId != null) {
            bundle.putLong("com.eldebex.smsparser.cleversms.extra.ENTITY_ID", entityId.longValue());
        }
        // Stored even when query is null; onCreate then finds the key and reads null back.
        bundle.putString(" com.eldebex.smsparser.cleversms.extra.QUERY", query);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the menu, then hides the item that onOptionsItemSelected answers with a dial intent
     * when the conversation cannot be called or replied to, and the item that opens the contact
     * when the conversation has no contact id.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(2131623940, menu);
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        if (!conversationModel.canCallReply()) {
            menu.findItem(2131296539).setVisible(false);
        }
        ConversationModel conversationModel2 = this.conversation;
        if (conversationModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        if (conversationModel2.getContactId() == null) {
            menu.findItem(2131296540).setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required child view is checked in turn. missingId holds the id being checked, so the
        // exception below names the first missing view.
        View inflate = inflater.inflate(2131492922, container, false);
        // Starts at the first id checked; each later step moves it on before the lookup, so it
        // always names the view whose lookup is in progress.
        int missingId = 2131296355;
        SwitchCompat switchCompat = (SwitchCompat) inflate.findViewById(2131296355);
        if (switchCompat != null) {
            missingId = 2131296360;
            CardView cardView = (CardView) inflate.findViewById(2131296360);
            if (cardView != null) {
                missingId = 2131296427;
                EditText editText = (EditText) inflate.findViewById(2131296427);
                if (editText != null) {
                    missingId = 2131296452;
                    FloatingActionButton floatingActionButton = (FloatingActionButton) inflate.findViewById(2131296452);
                    if (floatingActionButton != null) {
                        missingId = 2131296477;
                        ImageView imageView = (ImageView) inflate.findViewById(2131296477);
                        if (imageView != null) {
                            missingId = 2131296481;
                            ImageView imageView2 = (ImageView) inflate.findViewById(2131296481);
                            if (imageView2 != null) {
                                missingId = 2131296497;
                                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131296497);
                                if (relativeLayout != null) {
                                    missingId = 2131296642;
                                    ProgressBar progressBar = (ProgressBar) inflate.findViewById(2131296642);
                                    if (progressBar != null) {
                                        missingId = 2131296758;
                                        TextView textView = (TextView) inflate.findViewById(2131296758);
                                        if (textView != null) {
                                            missingId = 2131296777;
                                            TextView textView2 = (TextView) inflate.findViewById(2131296777);
                                            if (textView2 != null) {
                                                missingId = 2131296780;
                                                TextView textView3 = (TextView) inflate.findViewById(2131296780);
                                                if (textView3 != null) {
                                                    missingId = 2131296785;
                                                    TextView textView4 = (TextView) inflate.findViewById(2131296785);
                                                    if (textView4 != null) {
                                                        missingId = 2131296808;
                                                        MaterialToolbar materialToolbar = (MaterialToolbar) inflate.findViewById(2131296808);
                                                        if (materialToolbar != null) {
                                                            missingId = 2131296830;
                                                            EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) inflate.findViewById(2131296830);
                                                            if (emptyRecyclerView != null) {
                                                                missingId = 2131296836;
                                                                FrameLayout frameLayout = (FrameLayout) inflate.findViewById(2131296836);
                                                                if (frameLayout != null) {
                                                                    // The root is the LinearLayout inflated above, and
                                                                    // the binding is built only once every view checked
                                                                    // here was found.
                                                                    this.binding = new ConversationBinding((LinearLayout) inflate, switchCompat, cardView, editText, floatingActionButton, imageView, imageView2, relativeLayout, progressBar, textView, textView2, textView3, textView4, frameLayout);
                                                                    LinearLayout root = (LinearLayout) inflate;
                                                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                    // setupToolbar and getRecyclerView come from
                                                                    // BaseFragment and work on the inflated root.
                                                                    setupToolbar(root, 0);
                                                                    EmptyRecyclerView recycler = getRecyclerView(root, 2131820655, false);
                                                                    Intrinsics.checkNotNullExpressionValue(recycler, "getRecyclerView(...)");
                                                                    this.recyclerView = recycler;
                                                                    // Pull-to-refresh is turned off, so the list is
                                                                    // reloaded only through loadMessages.
                                                                    recycler.setSwipeRefreshEnabled(false);
                                                                    EmptyRecyclerView emptyRecyclerView2 = this.recyclerView;
                                                                    if (emptyRecyclerView2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                                        throw null;
                                                                    }
                                                                    emptyRecyclerView2.getRecyclerView().addOnScrollListener(this.scrollListener);
                                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                                    // Reverse layout draws position 0 at the bottom, and
                                                                    // stackFromEnd fills from the bottom, so higher
                                                                    // positions sit further up. scrollToMessage relies
                                                                    // on this when it scrolls to the last position to
                                                                    // reach the top of the loaded list.
                                                                    linearLayoutManager.setReverseLayout(true);
                                                                    linearLayoutManager.setStackFromEnd(true);
                                                                    EmptyRecyclerView emptyRecyclerView3 = this.recyclerView;
                                                                    if (emptyRecyclerView3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                                        throw null;
                                                                    }
                                                                    emptyRecyclerView3.getRecyclerView().setLayoutManager(linearLayoutManager);
                                                                    // DateHeaderDecoration receives this fragment, so it
                                                                    // can read the fragment's state while the list is
                                                                    // drawn.
                                                                    emptyRecyclerView3.getRecyclerView().addItemDecoration(new DateHeaderDecoration(this));
                                                                    ItemTouchHelper touchHelper = new ItemTouchHelper(this.swipeCallback);
                                                                    this.itemTouchHelper = touchHelper;
                                                                    // Attaching to null detaches the helper from any
                                                                    // earlier RecyclerView. A helper made one line above
                                                                    // has none, so the attachment that matters is the
                                                                    // one that follows.
                                                                    touchHelper.attachToRecyclerView(null);
                                                                    ItemTouchHelper touchHelper2 = this.itemTouchHelper;
                                                                    if (touchHelper2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                                                                        throw null;
                                                                    }
                                                                    EmptyRecyclerView emptyRecyclerView4 = this.recyclerView;
                                                                    if (emptyRecyclerView4 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                                        throw null;
                                                                    }
                                                                    touchHelper2.attachToRecyclerView(emptyRecyclerView4.getRecyclerView());
                                                                    ConversationBinding conversationBinding = this.binding;
                                                                    Intrinsics.checkNotNull(conversationBinding);
                                                                    // The SIM label and icon are copied into their own
                                                                    // fields; showSimInfo and sendReply read those
                                                                    // fields, not the binding.
                                                                    TextView textView5 = conversationBinding.textViewSim;
                                                                    Intrinsics.checkNotNullExpressionValue(textView5, "textViewSim");
                                                                    this.textViewSim = textView5;
                                                                    ConversationBinding conversationBinding2 = this.binding;
                                                                    Intrinsics.checkNotNull(conversationBinding2);
                                                                    ImageView imageView3 = conversationBinding2.imageViewSim;
                                                                    Intrinsics.checkNotNullExpressionValue(imageView3, "imageViewSim");
                                                                    this.imageViewSim = imageView3;
                                                                    // The first bind runs before any adapter exists. onStart()
                                                                    // binds again after loadMessages so the parsed flag
                                                                    // also reaches the adapter.
                                                                    bindConversation();
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Dropping the listener means the completion callback of the clear job and onBackPressed skip
     * the host when they run after the fragment has left its activity.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Handles each menu item by id. The notification, selection and dial items return true. The
     * clear, contact and unread items, and any id not listed, fall through to the superclass,
     * whose result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == 2131296548) {
            ConversationModel conversationModel = this.conversation;
            if (conversationModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            // Uses the conversation's notification model or, when that is null, a new
            // NotificationModel, and then writes the conversation's address into it before handing
            // it over.
            NotificationModel notificationModel = conversationModel.getNotification() == null ? new NotificationModel() : conversationModel.getNotification();
            Intrinsics.checkNotNull(notificationModel);
            ConversationModel conversationModel2 = this.conversation;
            if (conversationModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            notificationModel.setAddress(conversationModel2.getAddress());
            ConversationModel conversationModel3 = this.conversation;
            if (conversationModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            boolean hasParsers = conversationModel3.getHasParsers();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY", notificationModel);
            // The settings dialog gets the conversation's parser flag along with the model, and
            // gets its own MessageMenuHelper, not the messageClickListener field.
            bundle.putBoolean("com.eldebex.smsparser.cleversms.extra.HAS_PARSERS", hasParsers);
            NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
            notificationSettingsFragment.setArguments(bundle);
            notificationSettingsFragment.listener = new MessageMenuHelper(this);
            notificationSettingsFragment.show(requireActivity());
            return true;
        }
        if (itemId == 2131296538) {
            // The progress indicator is hidden again in the completion handler below, after the
            // job finishes.
            showProgress();
            SmsDeleteViewModel smsDeleteViewModel = this.viewModel;
            if (smsDeleteViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ConversationModel conversationModel4 = this.conversation;
            if (conversationModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            String address = conversationModel4.getAddress();
            Intrinsics.checkNotNullParameter(address, "address");
            // The sender is blocked off the main thread while the progress indicator shows; the
            // rest runs on the main thread once the job completes.
            BuildersKt.launch(smsDeleteViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ClearEntries(smsDeleteViewModel, address).invoke(continuation)).invokeOnCompletion(cause -> {
            // invokeOnCompletion runs this whether the job finished normally, failed or was
            // cancelled; cause is not checked, so the host is reset and left in every case.
            ConversationListener conversationListener = this.listener;
            if (conversationListener != null) {
                ActivityListener activityListener = (ActivityListener) conversationListener;
                BaseActivity baseActivity = activityListener.activity;
                // For a MainActivity host, the cached conversations fragment, SmsRegister's
                // conversation cache and its sessions are dropped. Other host types do nothing at
                // this step.
                switch (activityListener.type) {
                    case 0:
                        MainActivity mainActivity = (MainActivity) baseActivity;
                        mainActivity.conversationsFragment = null;
                        SmsRegister register = SmsRegister.getInstance();
                        register.conversationCache = null;
                        register.sessions.clear();
                        break;
                }
            }
            // Hidden before leaving the screen, so the indicator does not stay up if navigation
            // fails to remove the view.
            hideProgress();
            ConversationListener conversationListener2 = this.listener;
            if (conversationListener2 != null) {
                ActivityListener activityListener2 = (ActivityListener) conversationListener2;
                BaseActivity baseActivity2 = activityListener2.activity;
                // Same dispatch as onBackPressed: MainActivity returns to its default fragment and
                // any other host is finished.
                switch (activityListener2.type) {
                    case 0:
                        MainActivity mainActivity2 = (MainActivity) baseActivity2;
                        mainActivity2.showDefaultFragment();
                        break;
                    default:
                        ((SendSmsActivity) baseActivity2).finish();
                        break;
                }
            }
            return Unit.INSTANCE;
            });
        } else {
            if (itemId == 2131296551) {
                // The action mode starts only while the fragment is attached to an activity.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActionMode(this.actionModeCallback);
                }
                // With no adapter, which is the case after onStop or for a thread id of zero or
                // less, only the action mode starts. Otherwise every row is rebound so each one
                // shows its selection state.
                MessageAdapter messageAdapter = this.adapter;
                if (messageAdapter != null) {
                    messageAdapter.selectionMode = true;
                    messageAdapter.notifyDataSetChanged();
                }
                return true;
            }
            if (itemId == 2131296539) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. For an address such as 5551234 the data is tel:5551234.
                Intent intent = new Intent("android.intent.action.DIAL");
                StringBuilder sb = new StringBuilder("tel:");
                ConversationModel conversationModel5 = this.conversation;
                if (conversationModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                    throw null;
                }
                sb.append(conversationModel5.getAddress());
                intent.setData(Uri.parse(sb.toString()));
                // No context means the fragment is detached; the intent is then dropped and the
                // item still counts as handled.
                Context context = getContext();
                if (context != null) {
                    context.startActivity(intent);
                }
                return true;
            }
            if (itemId == 2131296540) {
                // Opens the contact entry at Contacts.CONTENT_URI followed by the contact id.
                // onCreateOptionsMenu hides this item when the id is null, so here the id is
                // expected to be set.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                Uri uri = android.provider.ContactsContract.Contacts.CONTENT_URI;
                ConversationModel conversationModel6 = this.conversation;
                if (conversationModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                    throw null;
                }
                intent2.setData(Uri.withAppendedPath(uri, String.valueOf(conversationModel6.getContactId())));
                Context context2 = getContext();
                if (context2 != null) {
                    context2.startActivity(intent2);
                }
            } else if (itemId == 2131296549) {
                SmsDeleteViewModel smsDeleteViewModel2 = this.viewModel;
                if (smsDeleteViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ConversationModel conversationModel7 = this.conversation;
                if (conversationModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                    throw null;
                }
                long threadId = conversationModel7.getThreadId();
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                // Marks the conversation's loaded unread messages read on the background
                // dispatcher: the job takes a message id, not the thread id.
                MessageAdapter messageAdapter2 = this.adapter;
                // Only the messages the adapter has loaded are checked. Null entries, which a
                // PagedList uses for items not yet loaded, are skipped, and one job starts for
                // each unread message on the IO dispatcher.
                if (messageAdapter2 != null && messageAdapter2.getCurrentList() != null) {
                    for (Object item2 : messageAdapter2.getCurrentList()) {
                        if (item2 != null && !((MessageModel) item2).getRead()) {
                            BuildersKt.launch(smsDeleteViewModel2.scope, dispatcher, CoroutineStart.DEFAULT, new DeleteThreadJob(((MessageModel) item2).getId(), null));
                        }
                    }
                }
            }
        }
        // Reached by the clear, contact and unread branches as well as by unknown ids.
        return super.onOptionsItemSelected(item);
    }

    /**
     * loadMessages needs source and viewModel from onActivityCreated. Utils.activeAddress keeps
     * this conversation's address for as long as the fragment is started.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        Utils.activeAddress = conversationModel.getAddress();
        loadMessages();
        bindConversation();
    }

    /**
     * releaseAdapter closes the cursor and drops the adapter, so each onStart builds both from
     * scratch.
     */
    @Override
    public final void onStop() {
        super.onStop();
        releaseAdapter();
    }

    @Override
    public final String getSearchQuery() {
        return "";
    }

    /**
     * Leaves the conversation through the host: MainActivity shows its default fragment and any
     * other host finishes. With no listener, after onDetach, a back press does nothing here.
     */
    @Override
    public final void onBackPressed() {
        ConversationListener conversationListener = this.listener;
        if (conversationListener != null) {
            ActivityListener activityListener = (ActivityListener) conversationListener;
            BaseActivity baseActivity = activityListener.activity;
            switch (activityListener.type) {
                case 0:
                    MainActivity mainActivity = (MainActivity) baseActivity;
                    mainActivity.showDefaultFragment();
                    break;
                default:
                    ((SendSmsActivity) baseActivity).finish();
                    break;
            }
        }
    }


    /**
     * Searches the subscriptions list for the given id. When none matches, or the list is empty,
     * the SIM views keep what they showed before.
     */
    public final void showSimInfo(int subscriptionId) {
        Iterator iterator = subscriptions.iterator();
        Object next;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (((SubscriptionInfo) next).getSubscriptionId() != subscriptionId);
        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) next;
        if (subscriptionInfo != null) {
            ImageView imageView = this.imageViewSim;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageViewSim");
                throw null;
            }
            Context context = requireContext();
            SmsHelper smsHelper = AppHelpersKt.getSmsHelper();
            int simIndex = subscriptionInfo.getSimSlotIndex();
            // The icon tint depends on the SIM slot index, not on the subscription id.
            int colorRes = SmsHelper.getSimColorId(simIndex);
            imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
            TextView textView = this.textViewSim;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                throw null;
            }
            // The label shows the slot as a one-based number: slot 0 shows 1 and slot 1 shows 2.
            textView.setText(String.valueOf(subscriptionInfo.getSimSlotIndex() + 1));
            TextView textView2 = this.textViewSim;
            if (textView2 != null) {
                // The tag keeps the subscription id, which can differ from the slot shown in the
                // label. sendReply parses it back to pick the SIM.
                textView2.setTag(Integer.valueOf(subscriptionInfo.getSubscriptionId()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                throw null;
            }
        }
    }

    /**
     * Fills the header, avatar, reply bar and parsed switch from conversation. onCreateView and
     * onStart both call it, and it does not restore views that an earlier call hid.
     */
    public final void bindConversation() {
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        SwitchListener switchListener = this.switchListener;
        // With parsers, the switch gets switchListener. Without them, the switch and its label are
        // set to View.GONE.
        if (conversationModel.getHasParsers()) {
            ConversationBinding conversationBinding = this.binding;
            Intrinsics.checkNotNull(conversationBinding);
            conversationBinding.switchParsed.setOnCheckedChangeListener(switchListener);
        } else {
            ConversationBinding conversationBinding2 = this.binding;
            Intrinsics.checkNotNull(conversationBinding2);
            conversationBinding2.switchParsed.setVisibility(8);
            ConversationBinding conversationBinding3 = this.binding;
            Intrinsics.checkNotNull(conversationBinding3);
            conversationBinding3.textViewParsed.setVisibility(8);
        }
        ConversationModel conversationModel2 = this.conversation;
        if (conversationModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        // Avatar priority is the contact photo, then the upper-cased first letter of the name,
        // then the first letter of the address if it is a letter, and otherwise a themed
        // placeholder drawable. A photo that cannot be loaded counts as none.
        Bitmap photoBitmap = conversationModel2.getPhoto() != null ? AppContext.getBitmapHelper().loadFromUri(conversationModel2.getPhoto()) : null;
        if (photoBitmap != null) {
            ConversationBinding conversationBinding4 = this.binding;
            Intrinsics.checkNotNull(conversationBinding4);
            SingletonHolder singletonHolder = BitmapHelper.HOLDER;
            Context context = AppContext.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            BitmapHelper bitmapHelper = (BitmapHelper) singletonHolder.getInstance(context);
            conversationBinding4.imageViewPhoto.setImageDrawable(bitmapHelper.toRoundedDrawable(photoBitmap));
        } else {
            ConversationModel conversationModel4 = this.conversation;
            if (conversationModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            if (conversationModel4.getName() != null) {
                ConversationBinding conversationBinding5 = this.binding;
                Intrinsics.checkNotNull(conversationBinding5);
                SingletonHolder singletonHolder2 = BitmapHelper.HOLDER;
                Context context2 = AppContext.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                BitmapHelper bitmapHelper2 = (BitmapHelper) singletonHolder2.getInstance(context2);
                Context context3 = AppContext.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                BitmapHelper bitmapHelper3 = (BitmapHelper) singletonHolder2.getInstance(context3);
                ConversationModel conversationModel5 = this.conversation;
                if (conversationModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                    throw null;
                }
                String name = conversationModel5.getName();
                // Upper-cases the name's first character; for a name of anna the initial is A.
                // StringsKt.first throws on an empty string, so the name must have at least one
                // character.
                String initial = String.valueOf(name != null ? Character.valueOf(Character.toUpperCase(StringsKt.first(name))) : null);
                // The avatar text colour comes from the theme attribute; getColor falls back to 0
                // when the attribute is missing. The array is recycled on both the success and the
                // failure path.
                TypedArray typedArray = requireContext().obtainStyledAttributes(null, new int[]{R.attr.avatarTextColor});
                Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
                int color;
                try {
                    color = typedArray.getColor(0, 0);
                } catch (Throwable th) {
                    typedArray.recycle();
                    throw th;
                }
                typedArray.recycle();
                conversationBinding5.imageViewPhoto.setImageDrawable(bitmapHelper2.toRoundedDrawable(bitmapHelper3.drawTextBitmap(initial, color, 30, 40, 40, -1)));
            } else {
                ConversationModel conversationModel6 = this.conversation;
                if (conversationModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversation");
                    throw null;
                }
                // Only a letter gives an initial: an address of Bank gives B, while an address of
                // +1555 falls through to the placeholder icon. An empty address makes first throw.
                if (Character.isLetter(StringsKt.first(conversationModel6.getAddress()))) {
                    ConversationBinding conversationBinding6 = this.binding;
                    Intrinsics.checkNotNull(conversationBinding6);
                    SingletonHolder singletonHolder3 = BitmapHelper.HOLDER;
                    Context context4 = AppContext.context;
                    if (context4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    BitmapHelper bitmapHelper4 = (BitmapHelper) singletonHolder3.getInstance(context4);
                    Context context5 = AppContext.context;
                    if (context5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    BitmapHelper bitmapHelper5 = (BitmapHelper) singletonHolder3.getInstance(context5);
                    ConversationModel conversationModel7 = this.conversation;
                    if (conversationModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("conversation");
                        throw null;
                    }
                    String initial = String.valueOf(Character.toUpperCase(StringsKt.first(conversationModel7.getAddress())));
                    TypedArray typedArray2 = requireContext().obtainStyledAttributes(null, new int[]{R.attr.avatarTextColor});
                    Intrinsics.checkNotNullExpressionValue(typedArray2, "obtainStyledAttributes(...)");
                    int color2;
                    try {
                        color2 = typedArray2.getColor(0, 0);
                    } catch (Throwable th2) {
                        typedArray2.recycle();
                        throw th2;
                    }
                    typedArray2.recycle();
                    conversationBinding6.imageViewPhoto.setImageDrawable(bitmapHelper4.toRoundedDrawable(bitmapHelper5.drawTextBitmap(initial, color2, 30, 40, 40, -1)));
                } else {
                    ConversationBinding conversationBinding7 = this.binding;
                    Intrinsics.checkNotNull(conversationBinding7);
                    SingletonHolder singletonHolder4 = BitmapHelper.HOLDER;
                    Context context6 = AppContext.context;
                    if (context6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    BitmapHelper bitmapHelper6 = (BitmapHelper) singletonHolder4.getInstance(context6);
                    Context context7 = AppContext.context;
                    if (context7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    BitmapHelper bitmapHelper7 = (BitmapHelper) singletonHolder4.getInstance(context7);
                    // The placeholder drawable comes from the theme. checkNotNull throws when the
                    // theme has no drawable for this attribute.
                    TypedArray typedArray3 = requireContext().obtainStyledAttributes(null, new int[]{R.attr.appAvatarIcon});
                    Intrinsics.checkNotNullExpressionValue(typedArray3, "obtainStyledAttributes(...)");
                    Drawable drawable;
                    try {
                        drawable = typedArray3.getDrawable(0);
                    } finally {
                        typedArray3.recycle();
                    }
                    Intrinsics.checkNotNull(drawable);
                    conversationBinding7.imageViewPhoto.setImageDrawable(bitmapHelper6.toRoundedDrawable(bitmapHelper7.drawableToBitmap(drawable, 80, 80, -1)));
                }
            }
        }
        ConversationModel conversationModel8 = this.conversation;
        if (conversationModel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        // A named conversation shows the name above the address; otherwise the name view is set to
        // View.GONE and only the address shows.
        if (conversationModel8.getName() != null) {
            ConversationBinding conversationBinding8 = this.binding;
            Intrinsics.checkNotNull(conversationBinding8);
            ConversationModel conversationModel9 = this.conversation;
            if (conversationModel9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            String name2 = conversationModel9.getName();
            conversationBinding8.textViewName.setText(name2);
        } else {
            ConversationBinding conversationBinding9 = this.binding;
            Intrinsics.checkNotNull(conversationBinding9);
            conversationBinding9.textViewName.setVisibility(8);
        }
        ConversationBinding conversationBinding10 = this.binding;
        Intrinsics.checkNotNull(conversationBinding10);
        ConversationModel conversationModel10 = this.conversation;
        if (conversationModel10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        String address = conversationModel10.getAddress();
        conversationBinding10.textViewAddress.setText(address);
        ConversationModel conversationModel11 = this.conversation;
        if (conversationModel11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        ConversationClickListener conversationClickListener = this.sendClickListener;
        // The reply area and send button are shown only when canCallReply is true; otherwise the
        // area is set to View.GONE and the button is hidden.
        if (conversationModel11.canCallReply()) {
            ConversationBinding conversationBinding11 = this.binding;
            Intrinsics.checkNotNull(conversationBinding11);
            conversationBinding11.layoutReply.setVisibility(0);
            ConversationBinding conversationBinding12 = this.binding;
            Intrinsics.checkNotNull(conversationBinding12);
            conversationBinding12.cardViewReply.setVisibility(0);
            ConversationBinding conversationBinding13 = this.binding;
            Intrinsics.checkNotNull(conversationBinding13);
            conversationBinding13.fabAction.setColorFilter(-1);
            ConversationBinding conversationBinding14 = this.binding;
            Intrinsics.checkNotNull(conversationBinding14);
            conversationBinding14.fabAction.show();
            ConversationBinding conversationBinding15 = this.binding;
            Intrinsics.checkNotNull(conversationBinding15);
            conversationBinding15.fabAction.setOnClickListener(conversationClickListener);
            // On dual-SIM devices the first subscription is preselected through showSimInfo. The
            // SIM row is shown only when a subscription exists, but the label is made visible and
            // clickable either way.
            if (AppHelpersKt.getSmsHelper().isDualSim()) {
                SubscriptionInfo info = (SubscriptionInfo) CollectionsKt.firstOrNull(this.subscriptions);
                if (info != null) {
                    ConversationBinding conversationBinding16 = this.binding;
                    Intrinsics.checkNotNull(conversationBinding16);
                    conversationBinding16.layoutSim.setVisibility(0);
                    showSimInfo(info.getSubscriptionId());
                }
                TextView textView = this.textViewSim;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                    throw null;
                }
                textView.setVisibility(0);
                TextView textView2 = this.textViewSim;
                if (textView2 != null) {
                    textView2.setOnClickListener(this.simClickListener);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                    throw null;
                }
            }
        } else {
            ConversationBinding conversationBinding17 = this.binding;
            Intrinsics.checkNotNull(conversationBinding17);
            conversationBinding17.layoutReply.setVisibility(8);
            ConversationBinding conversationBinding18 = this.binding;
            Intrinsics.checkNotNull(conversationBinding18);
            conversationBinding18.cardViewReply.setVisibility(8);
            ConversationBinding conversationBinding19 = this.binding;
            Intrinsics.checkNotNull(conversationBinding19);
            conversationBinding19.fabAction.hide();
        }
        ConversationModel conversationModel12 = this.conversation;
        if (conversationModel12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        // The parsed choice is stored per thread in the shared preferences, keyed by the thread id
        // as text: thread 42 reads key 42, and the default is false. loadMessages reads the same
        // key.
        if (conversationModel12.getHasParsers()) {
            SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
            ConversationModel conversationModel13 = this.conversation;
            if (conversationModel13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            long threadId = conversationModel13.getThreadId();
            boolean showParsed = smsSettings.getPreferences().getBoolean(String.valueOf(threadId), false);
            ConversationBinding conversationBinding20 = this.binding;
            Intrinsics.checkNotNull(conversationBinding20);
            // The listener was attached above, so setChecked calls switchListener whenever the
            // stored value differs from the switch's current state.
            conversationBinding20.switchParsed.setChecked(showParsed);
            MessageAdapter messageAdapter = this.adapter;
            if (messageAdapter != null) {
                // On the first bind from onCreateView there is no adapter yet; after loadMessages
                // this pushes the flag into the adapter and rebinds all rows.
                messageAdapter.showRowHistory = showParsed;
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null id does nothing. Otherwise the loaded list is copied and searched by message id.
     */
    public final void scrollToMessage(Long entityId) {
        if (entityId != null) {
            ArrayList arrayList = new ArrayList();
            PagedListAdapter adapter = this.adapter;
            if (adapter != null) {
                Intrinsics.checkNotNull(adapter);
                if (adapter.getCurrentList() != null) {
                    PagedListAdapter adapter2 = this.adapter;
                    Intrinsics.checkNotNull(adapter2);
                    PagedList items = adapter2.getCurrentList();
                    Intrinsics.checkNotNull(items);
                    arrayList.addAll(items);
                }
            }
            Iterator it = arrayList.iterator();
            Object next;
            do {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
            } while (((MessageModel) next).getId() != entityId.longValue());
            MessageModel messageModel = (MessageModel) next;
            // When found, the pending id is cleared and the list jumps straight to that message's
            // position in the copy.
            if (messageModel != null) {
                this.entityId = null;
                int indexOf = arrayList.indexOf(messageModel);
                EmptyRecyclerView emptyRecyclerView = this.recyclerView;
                if (emptyRecyclerView != null) {
                    emptyRecyclerView.getRecyclerView().scrollToPosition(indexOf);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            }
            EmptyRecyclerView emptyRecyclerView2 = this.recyclerView;
            if (emptyRecyclerView2 != null) {
                // When not found, the list scrolls to its last position, which is the top of this
                // reversed layout. A TaskRunnable carrying the same id is then posted to run 100
                // ms later.
                emptyRecyclerView2.getRecyclerView().scrollToPosition(arrayList.size() - 1);
                new Handler().postDelayed(new TaskRunnable(this, 11, entityId), 100L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        }
    }

    /**
     * Sends the text in the reply box. Text that is empty after trimming sends nothing; an input
     * of two spaces, hi and a newline sends hi.
     */
    public final void sendReply() {
        ConversationBinding conversationBinding = this.binding;
        Intrinsics.checkNotNull(conversationBinding);
        String text = StringsKt.trim((CharSequence) conversationBinding.editTextMessage.getText().toString()).toString();
        if (text.length() != 0) {
            Integer subscriptionId = null;
            // A subscription id is passed only on dual-SIM devices whose SIM label has a tag.
            // Otherwise null is passed to ParseAndNotify.
            if (AppHelpersKt.getSmsHelper().isDualSim()) {
                TextView textView = this.textViewSim;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                    throw null;
                }
                if (textView.getTag() != null) {
                    TextView textView2 = this.textViewSim;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                        throw null;
                    }
                    subscriptionId = Integer.parseInt(textView2.getTag().toString());
                }
            }
            SmsDeleteViewModel smsDeleteViewModel = this.viewModel;
            if (smsDeleteViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ConversationModel conversationModel = this.conversation;
            if (conversationModel != null) {
                String address = conversationModel.getAddress();
                Intrinsics.checkNotNullParameter(address, "address");
                ParseAndNotify job = new ParseAndNotify(smsDeleteViewModel, address, text, subscriptionId);
                // The job runs in the view model's scope with the default context. This method
                // does not clear the reply box.
                BuildersKt.launch(smsDeleteViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.invoke(continuation));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
        }
    }

    /**
     * Builds the cursor and adapter for threads with an id above zero. Otherwise the list gets no
     * adapter and only the state observer is added.
     */
    public final void loadMessages() {
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        if (conversationModel.getThreadId() > 0) {
            MessageSource smsDetailsSource = this.source;
            if (smsDetailsSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("source");
                throw null;
            }
            // The cursor uses the source's thread id. Both that id and the conversation's come
            // from the same conversation, via onActivityCreated().
            Cursor cursor = smsDetailsSource.context.getContentResolver().query(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, smsDetailsSource.threadId), new String[]{"_id", "address", "body", "type", "read", "date", "date_sent", "status"}, null, null, null);
            // The cursor is stored on the source, so closing the source in releaseAdapter also
            // covers it. Registering the source's content observer on the cursor lets the source
            // hear about changes to the thread's rows.
            smsDetailsSource.cursor = cursor;
            if (cursor != null) {
                cursor.registerContentObserver(smsDetailsSource.contentObserver);
            }
            ConversationModel conversationModel2 = this.conversation;
            if (conversationModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            boolean hasParsers = conversationModel2.getHasParsers();
            Context context = requireContext();
            String query = this.query;
            DiffCallback diffCallback = new DiffCallback(2);
            SmsSettings smsSettings = AppHelpersKt.getSmsSettings();
            ConversationModel conversationModel3 = this.conversation;
            if (conversationModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("conversation");
                throw null;
            }
            long threadId = conversationModel3.getThreadId();
            // The last argument is the per-thread parsed flag read with the same preference key
            // that bindConversation uses, so the adapter starts in the state the switch will show.
            MessageAdapter messageAdapter = new MessageAdapter(hasParsers, context, this.messageClickListener, query, diffCallback, smsSettings.getPreferences().getBoolean(String.valueOf(threadId), false));
            this.adapter = messageAdapter;
            // adapterObserver is registered before the adapter reaches the list, so it sees the
            // first data changes. releaseAdapter unregisters it.
            messageAdapter.registerAdapterDataObserver(this.adapterObserver);
            EmptyRecyclerView emptyRecyclerView = this.recyclerView;
            if (emptyRecyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            emptyRecyclerView.setAdapter(this.adapter);
            EmptyRecyclerView emptyRecyclerView2 = this.recyclerView;
            if (emptyRecyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // refreshData gets a ConversationTaskRunnable bound to this fragment.
            emptyRecyclerView2.refreshData(new ConversationTaskRunnable(this, 0));
        }
        ObservableViewModel observableViewModel = this.viewModel;
        if (observableViewModel != null) {
            // The same observer every call: observing it again on the same owner adds nothing.
            observableViewModel.state.observe(getViewLifecycleOwner(), this.stateObserver);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Undoes loadMessages on each onStop. Details observers are removed while the adapter still
     * exists, because the messages come from its current list.
     */
    public final void releaseAdapter() {
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        // Only conversations with parsers have details observers, so the lookup is skipped
        // otherwise.
        if (conversationModel.getHasParsers()) {
            ArrayList arrayList = new ArrayList();
            PagedListAdapter adapter = this.adapter;
            if (adapter != null && adapter.getCurrentList() != null) {
                PagedListAdapter adapter2 = this.adapter;
                Intrinsics.checkNotNull(adapter2);
                PagedList items = adapter2.getCurrentList();
                Intrinsics.checkNotNull(items);
                arrayList.addAll(items);
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj = arrayList.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                MessageModel messageModel = (MessageModel) obj;
                // Observers are found by message id; a message with no entry in detailsObservers
                // is skipped. The map is emptied afterwards either way.
                Observer observer = (Observer) this.detailsObservers.get(messageModel.getId());
                if (observer != null) {
                    LiveData details = messageModel.getDetails();
                    if (details != null) {
                        details.removeObserver(observer);
                    }
                }
            }
            this.detailsObservers.clear();
        }
        // Clearing the active address pairs with its assignment in onStart().
        Utils.activeAddress = null;
        MessageSource smsDetailsSource = this.source;
        if (smsDetailsSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("source");
            throw null;
        }
        // Closed on each onStop, including for threads whose id is zero or less, where
        // loadMessages opened no cursor.
        smsDetailsSource.close();
        RecyclerView.Adapter adapter3 = this.adapter;
        if (adapter3 != null) {
            // Unregistered before the field is cleared; once adapter is null, the fragment no
            // longer refers to this adapter.
            adapter3.unregisterAdapterDataObserver(this.adapterObserver);
        }
        this.adapter = null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment. conversation must already be set, which
        // onCreate(Bundle) does from the arguments.
        SmsDeleteViewModel smsDeleteViewModel = (SmsDeleteViewModel) new ViewModelProvider(this).get(SmsDeleteViewModel.class);
        this.viewModel = smsDeleteViewModel;
        ConversationModel conversationModel = this.conversation;
        if (conversationModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        long threadId = conversationModel.getThreadId();
        ConversationModel conversationModel2 = this.conversation;
        if (conversationModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversation");
            throw null;
        }
        boolean hasParsers = conversationModel2.getHasParsers();
        // The source comes from the shared SmsRegister, given the application, the thread id and
        // the parser flag. The clear path in onOptionsItemSelected empties register.sessions for a
        // MainActivity host.
        this.source = SmsRegister.getInstance().getOrCreateSession(smsDeleteViewModel.getApplication(), threadId, hasParsers);
    }

    /**
     * The conversation argument is required: checkNotNull throws when it is missing. The message
     * id and query are optional and stay null when their keys are absent.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = requireArguments();
        Parcelable parcelable = bundle2.getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY");
        Intrinsics.checkNotNull(parcelable);
        this.conversation = (ConversationModel) parcelable;
        Bundle bundle3 = requireArguments();
        if (bundle3.containsKey("com.eldebex.smsparser.cleversms.extra.ENTITY_ID")) {
            this.entityId = Long.valueOf(bundle3.getLong("com.eldebex.smsparser.cleversms.extra.ENTITY_ID"));
        }
        Bundle bundle4 = requireArguments();
        if (bundle4.containsKey(" com.eldebex.smsparser.cleversms.extra.QUERY")) {
            this.query = bundle4.getString(" com.eldebex.smsparser.cleversms.extra.QUERY");
        }
    }

    /**
     * Returns a message as text. With the parsed switch off, or with no loaded details or history,
     * the result is the body; a null body yields the text null through String.valueOf or
     * StringBuilder.
     */
    public static final String buildMessageText(ConversationFragment conversationFragment, MessageModel messageModel) {
        ArrayList history;
        Integer historySize;
        List rowIds;
        List rowEntries;
        RowHistory rowHistory;
        String flattened;
        StringBuilder sb = new StringBuilder();
        ConversationBinding conversationBinding = conversationFragment.binding;
        Intrinsics.checkNotNull(conversationBinding);
        if (conversationBinding.switchParsed.isChecked()) {
            LiveData details = messageModel.getDetails();
            MessageDetailsModel detailsModel;
            ArrayList<ParserDetailsModel> parserHistory;
            if (details != null && (detailsModel = (MessageDetailsModel) details.getValue()) != null
                    && (parserHistory = detailsModel.getHistory()) != null) {
                historySize = parserHistory.size();
            } else {
                historySize = null;
            }
            // Parsed mode needs loaded details with a history. Without them, or when no parser
            // matched, the body is used, as the row shows it.
            if (historySize == null || historySize.intValue() == 0) {
                return String.valueOf(messageModel.getBody());
            }
            // Parser captions are written only when there is more than one parser. With one
            // parser, the result is just that parser's row values.
            int parserCount = historySize.intValue();
            LiveData details2 = messageModel.getDetails();
            if (details2 != null) {
                MessageDetailsModel messageDetailsModel = (MessageDetailsModel) details2.getValue();
                if (messageDetailsModel != null && (history = messageDetailsModel.getHistory()) != null) {
                    int parserIndex = 0;
                    for (Object parserItem : history) {
                        int nextParserIndex = parserIndex + 1;
                        if (parserIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ParserDetailsModel parserDetailsModel = (ParserDetailsModel) parserItem;
                        if (parserCount > 1) {
                            // The caption is written even when the parser has no rows with a
                            // non-blank value, so a parser can add a caption line on its own.
                            sb.append(parserDetailsModel.getParserCaption());
                            sb.append('\n');
                        }
                        List<RowHistory> rowHistories = parserDetailsModel.getDetails().getRowHistories();
                        if (rowHistories != null) {
                            ArrayList rowIdList = new ArrayList(rowHistories.size());
                            Iterator<RowHistory> it = rowHistories.iterator();
                            while (it.hasNext()) {
                                rowIdList.add(it.next().getIdRow());
                            }
                            // Row ids are de-duplicated, keeping the order in which each id first
                            // appears. Rows A, B, A give ids A then B, so each id contributes at
                            // most one value.
                            rowIds = CollectionsKt.toList(CollectionsKt.distinct(rowIdList));
                        } else {
                            rowIds = null;
                        }
                        if (rowIds != null) {
                            Iterator it2 = rowIds.iterator();
                            int rowIndex = 0;
                            while (it2.hasNext()) {
                                Object rowIdItem = it2.next();
                                int nextRowIndex = rowIndex + 1;
                                if (rowIndex < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                String rowId = (String) rowIdItem;
                                Iterable rowHistories2 = parserDetailsModel.getDetails().getRowHistories();
                                if (rowHistories2 != null) {
                                    ArrayList matchingRows = new ArrayList();
                                    for (Object entry : rowHistories2) {
                                        if (((RowHistory) entry).getIdRow().equals(rowId)) {
                                            matchingRows.add(entry);
                                        }
                                    }
                                    // All entries for this row id are sorted with
                                    // SortComparator(7), and the last one after sorting supplies
                                    // the value.
                                    rowEntries = CollectionsKt.sortedWith(matchingRows, new SortComparator(7));
                                } else {
                                    rowEntries = null;
                                }
                                if (rowEntries != null) {
                                    rowHistory = (RowHistory) CollectionsKt.lastOrNull(rowEntries);
                                } else {
                                    rowHistory = null;
                                }
                                if (rowHistory != null) {
                                    String value = rowHistory.getValue();
                                    Pattern lineBreaks = Pattern.compile("\\r\\n|\\r|\\n");
                                    Intrinsics.checkNotNullExpressionValue(lineBreaks, "compile(pattern)");
                                    Intrinsics.checkNotNullParameter(value, "input");
                                    // The line breaks are replaced only for the blank test. The
                                    // value appended below is the original one, line breaks
                                    // included.
                                    flattened = lineBreaks.matcher(value).replaceAll(" ");
                                    Intrinsics.checkNotNullExpressionValue(flattened, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                                    // Rows that are blank once line breaks are removed are skipped
                                    if (StringsKt.trim((CharSequence) flattened).toString().length() > 0) {
                                        // Only the last row of the last parser is written without
                                        // a trailing newline. Every other non-blank row ends with
                                        // one. With two parsers of two rows each, only parserIndex == 1
                                        // together with rowIndex == 1 takes the else branch.
                                        if (parserIndex != parserCount - 1 || rowIndex != rowIds.size() - 1) {
                                            // When the last row of the last parser is blank, the
                                            // earlier row has already ended with a newline, so the
                                            // result then ends with one: rows a and a blank row
                                            // give a followed by a newline.
                                            sb.append(rowHistory.getValue());
                                            sb.append('\n');
                                        } else {
                                            sb.append(rowHistory.getValue());
                                        }
                                    }
                                }
                                rowIndex = nextRowIndex;
                            }
                        }
                        parserIndex = nextParserIndex;
                    }
                }
            }
        } else {
            // Switch off: the body alone is returned, with no captions and no rows.
            sb.append(messageModel.getBody());
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }
}
