/*
 * Lets the user pick recipients from a paged contact list and send one text to all of them.
 * onCreate must run first, because it obtains the SmsSyncViewModel that onCreateView observes and
 * that sendMessage launches its task on. onCreateView builds the binding and wires the search box
 * and the add and send buttons. On dual-SIM devices it also wires a SIM selector, and it attaches
 * a ContactAdapter whose pages come from loadContacts. updateSimIndicator stores the chosen
 * subscription ID as the tag of textViewSim. sendMessage reads that tag back, together with the
 * trimmed message text and the addresses of the contacts held as keys of chips.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.QueryHolder;

import app.backup.ObservableViewModel;
import app.backup.SendMessagesTask;
import app.backup.SmsSyncViewModel;
import base.BaseFragment;
import app.contacts.ContactAdapter;
import app.conversation.FragmentCallback;
import app.databinding.ContactPickerBinding;
import app.notifications.AppHelpersKt;
import diff.DiffCallback;
import app.sms.SmsHelper;
import app.sms.ActivityHost;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.ContactModel;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import messages.paging.ContactPagingFactory;

// Contact picking UI (recycler list, SIM selector, FAB).
public final class ContactPickerFragment extends BaseFragment {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * View binding built in onCreateView; each later read goes through Intrinsics.checkNotNull, so
     * touching it before the view exists throws.
     */
    public ContactPickerBinding binding;

    /**
     * Cleared in onDetach, which is how onNavigationClick tells that the fragment is no longer
     * attached.
     */
    public ActivityHost host;

    /**
     * Replaced by a fresh QueryHolder on every loadContacts call; the ContactPagingFactory built
     * there receives that same instance.
     */
    public QueryHolder queryHolder;

    /**
     * Assigned in onCreateView before the list is handed loadContacts; loadContacts, addContact
     * and removeContact dereference it with no null check, so they need the view to have been
     * built.
     */
    public ContactAdapter adapter;

    /**
     * Late-set like textViewSim and imageViewSim: each read is checked and throws
     * UninitializedPropertyAccessException naming the field if onCreateView has not set it yet.
     */
    public EmptyRecyclerView recyclerView;

    /**
     * Besides the slot number text, this view carries the selected subscription ID as its tag,
     * written by updateSimIndicator and read by sendMessage.
     */
    public TextView textViewSim;

    public ImageView imageViewSim;

    /**
     * Set in onCreate through ViewModelProvider(this), so it is scoped to this fragment and
     * outlives its view.
     */
    public SmsSyncViewModel viewModel;

    /**
     * Selected recipients keyed by contact; addContact scans the keys for duplicates, and
     * sendMessage builds its address list from them.
     */
    public final HashMap<ContactModel, Chip> chips = new HashMap<>();

    /**
     * Read once when the fragment object is created; the default-SIM search in onCreateView and
     * updateSimIndicator both scan this same list.
     */
    public final List<SubscriptionInfo> subscriptions = AppHelpersKt.getSmsHelper().getSubscriptions();

    /**
     * Installed as the search view's query text listener in onCreateView.
     */
    public final FragmentCallback queryListener = new FragmentCallback(this, 1);

    public final ActionHandler actionListener = new ActionHandler(this, 1);

    /**
     * Passed to the ContactAdapter as its action handler for contact rows.
     */
    public final ContactActionListener contactSelectListener = new ContactActionListener(this);

    /**
     * Both fields are SearchClickHandler. The int picks the action, so 0 and 1 must stay paired
     * with the fields named for adding a number and SIM select.
     */
    public final SearchClickHandler addNumberListener = new SearchClickHandler(this, 0);

    public final SearchClickHandler simSelectListener = new SearchClickHandler(this, 1);

    /**
     * Inflates the layout and checks that each required child view exists, then either builds the
     * whole screen or throws a NullPointerException naming the first missing view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the container only supplies layout params; createContentView
        // receives the container separately below.
        View view = inflater.inflate(2131492916, group, false);
        // Each child view is looked up in turn; the first missing one is reported below.
        int missingId = 2131296345;
        FloatingActionButton addContactButton = (FloatingActionButton) view.findViewById(2131296345);
        if (addContactButton != null) {
            missingId = 2131296360;
            if ((CardView) view.findViewById(2131296360) != null) {
                missingId = 2131296363;
                CardView cardView = (CardView) view.findViewById(2131296363);
                if (cardView != null) {
                    missingId = 2131296375;
                    ChipGroup chipGroup = (ChipGroup) view.findViewById(2131296375);
                    if (chipGroup != null) {
                        missingId = 2131296427;
                        EditText editText = (EditText) view.findViewById(2131296427);
                        if (editText != null) {
                            missingId = 2131296452;
                            FloatingActionButton sendButton = (FloatingActionButton) view.findViewById(
                                    2131296452);
                            if (sendButton != null) {
                                missingId = 2131296481;
                                ImageView imageView = (ImageView) view.findViewById(2131296481);
                                if (imageView != null) {
                                    missingId = 2131296642;
                                    ProgressBar progressBar = (ProgressBar) view.findViewById(2131296642);
                                    if (progressBar != null) {
                                        missingId = 2131296784;
                                        SearchView searchView = (SearchView) view.findViewById(2131296784);
                                        if (searchView != null) {
                                            missingId = 2131296785;
                                            TextView textView = (TextView) view.findViewById(2131296785);
                                            if (textView != null) {
                                                missingId = 2131296825;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(
                                                        2131296825);
                                                if (constraintLayout != null) {
                                                    missingId = 2131296830;
                                                    EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) view
                                                            .findViewById(2131296830);
                                                    if (emptyRecyclerView != null) {
                                                        missingId = 2131296836;
                                                        FrameLayout frameLayout = (FrameLayout) view.findViewById(
                                                                2131296836);
                                                        if (frameLayout != null) {
                                                            // The layout's root must be a LinearLayout; any
                                                            // other root type fails here with a
                                                            // ClassCastException.
                                                            LinearLayout root = (LinearLayout) view;
                                                            // binding is assigned inside the call's arguments,
                                                            // so it is already non-null when createContentView
                                                            // runs. The checkNotNull(this.binding) checks below depend on
                                                            // that.
                                                            View contentView = createContentView(
                                                                    this.binding = new ContactPickerBinding(root,
                                                                            addContactButton, cardView, chipGroup,
                                                                            editText, sendButton, imageView,
                                                                            progressBar, searchView, textView,
                                                                            constraintLayout, emptyRecyclerView,
                                                                            frameLayout),
                                                                    group, 0);
                                                            // The list view is taken from the content view,
                                                            // checked to be non-null and kept in recyclerView
                                                            // for the rest of the setup.
                                                            EmptyRecyclerView list = getRecyclerView(contentView,
                                                                    2131820652, true);
                                                            Intrinsics.checkNotNullExpressionValue(list, "getRecyclerView(...)");
                                                            this.recyclerView = list;
                                                            // Pull-to-refresh is turned off for this list.
                                                            list.setSwipeRefreshEnabled(false);
                                                            Intrinsics.checkNotNull(this.binding);
                                                            TextView simText = this.binding.textViewSim;
                                                            Intrinsics.checkNotNullExpressionValue(simText, "textViewSim");
                                                            textViewSim = simText;
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ImageView simImage = (ImageView) this.binding.imageViewSim;
                                                            Intrinsics.checkNotNullExpressionValue(simImage, "imageViewSim");
                                                            imageViewSim = simImage;
                                                            // queryListener receives every change of the search
                                                            // box's text.
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ((SearchView) this.binding.searchView)
                                                                    .setOnQueryTextListener(queryListener);
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ((FloatingActionButton) this.binding.addContactButton)
                                                                    .setColorFilter(-1);
                                                            // The add button uses addNumberListener, the mode 0
                                                            // SearchClickHandler.
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ((FloatingActionButton) this.binding.addContactButton)
                                                                    .setOnClickListener(addNumberListener);
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ((FloatingActionButton) this.binding.sendButton)
                                                                    .setColorFilter(-1);
                                                            // The send button gets its own ActionHandler with
                                                            // mode 0; the actionListener field (mode 1) is a
                                                            // separate instance.
                                                            Intrinsics.checkNotNull(this.binding);
                                                            ((FloatingActionButton) this.binding.sendButton)
                                                                    .setOnClickListener(new ActionHandler(this, 0));
                                                            // The SIM selector is set up only on dual-SIM
                                                            // devices; elsewhere textViewSim never gets a tag,
                                                            // and sendMessage passes a null subscription ID.
                                                            if (AppHelpersKt.getSmsHelper().isDualSim()) {
                                                                List subscriptionList = this.subscriptions;
                                                                Iterator iterator = subscriptionList.iterator();
                                                                Object candidate;
                                                                int subscriptionId;
                                                                // Prefer the default SIM, else the first one.
                                                                do {
                                                                    if (!iterator.hasNext()) {
                                                                        candidate = null;
                                                                        break;
                                                                    }
                                                                    candidate = iterator.next();
                                                                    // Example: subscriptions with IDs 3 and 5 and a
                                                                    // default of 5 stop the loop at the second entry;
                                                                    // with a default of 7 the iterator runs out,
                                                                    // candidate becomes null, and firstOrNull below
                                                                    // picks ID 3.
                                                                    subscriptionId = ((SubscriptionInfo) candidate)
                                                                            .getSubscriptionId();
                                                                    // getClass() throws if getSmsHelper() returned null;
                                                                    // the default ID itself comes from the static
                                                                    // getDefaultSubscriptionId.
                                                                    AppHelpersKt.getSmsHelper().getClass();
                                                                } while (subscriptionId != SmsHelper
                                                                        .getDefaultSubscriptionId());
                                                                // candidate is null when no subscription has the
                                                                // default ID. The fallback from firstOrNull is used in
                                                                // that case.
                                                                SubscriptionInfo info = (SubscriptionInfo) candidate;
                                                                if (info == null) {
                                                                    info = (SubscriptionInfo) CollectionsKt
                                                                            .firstOrNull(subscriptionList);
                                                                }
                                                                // With an empty subscription list info stays null,
                                                                // so the SIM layout keeps its inflated visibility
                                                                // and no tag is written.
                                                                if (info != null) {
                                                                    Intrinsics.checkNotNull(this.binding);
                                                                    ((FrameLayout) this.binding.layoutSim)
                                                                            .setVisibility(0);
                                                                    updateSimIndicator(info.getSubscriptionId());
                                                                }
                                                                // The tap listener is attached even when no
                                                                // subscription was found.
                                                                Intrinsics.checkNotNull(this.binding);
                                                                this.binding.textViewSim
                                                                        .setOnClickListener(simSelectListener);
                                                            }
                                                            Context context = requireContext();
                                                            // DiffCallback(0) is given to the adapter as its
                                                            // diffing policy for paged updates.
                                                            DiffCallback policy = new DiffCallback(
                                                                    0);
                                                            ContactActionListener handler = this.contactSelectListener;
                                                            // adapter has to exist before refreshData below,
                                                            // because loadContacts submits its pages to it.
                                                            ContactAdapter contactAdapter = adapter = new ContactAdapter(
                                                                    context, handler, policy);
                                                            EmptyRecyclerView currentList = this.recyclerView;
                                                            if (currentList == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                                throw null;
                                                            }
                                                            currentList.setAdapter(contactAdapter);
                                                            currentList = this.recyclerView;
                                                            if (currentList == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                                throw null;
                                                            }
                                                            // The list receives loadContacts as a method
                                                            // reference; that method builds the paged query and
                                                            // pushes its results into adapter.
                                                            currentList.refreshData(
                                                                    this::loadContacts);
                                                            // viewModel is assigned in onCreate(). If it has not run
                                                            // yet, this throws.
                                                            ObservableViewModel observable = this.viewModel;
                                                            if (observable == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                            LifecycleOwner owner = getViewLifecycleOwner();
                                                            ContactPickerObserver observer = new ContactPickerObserver(
                                                                    this, 0);
                                                            // Observing with the view's lifecycle owner stops
                                                            // ContactPickerObserver when the view is destroyed,
                                                            // even if the fragment object lives on.
                                                            observable.state.observe(owner, observer);
                                                            return contentView;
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
        // missingId holds the ID of the last lookup tried, which is the one that returned null;
        // getResourceName turns it into its resource entry name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public final String getTitle() {
        // The title text is read from the activity's resources; requireActivity throws if the
        // fragment is not attached.
        String string = requireActivity().getResources().getString(2131820861);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final void onNavigationClick() {
        // No-op when host is null, for example after onDetach().
        ActivityHost currentHost = this.host;
        if (currentHost != null) {
            currentHost.activity.showDefaultFragment();
        }
    }

    /**
     * The contacts matching the search box, page by page; the search box sets the query of
     * queryHolder, which has the list loaded again.
     */
    public final void loadContacts() {
        // Each call starts with a new QueryHolder and factory, so the LiveData built below is a
        // new stream with its own fetch thread.
        this.queryHolder = new QueryHolder();
        ContactPagingFactory factory = new ContactPagingFactory(requireContext(), this.queryHolder);
        // Pages hold 20 contacts, and the first load is also 20. The next page is requested when
        // the user scrolls within 10 items of the end. Placeholders are off, so the list holds
        // only loaded contacts and grows as pages arrive.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(10).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build();
        // Pages are fetched on a single background thread and delivered on the main thread to
        // adapter.submitList for as long as the view lifecycle lasts.
        new LivePagedListBuilder(factory, config).setFetchExecutor(Executors.newSingleThreadExecutor()).build()
                .observe(getViewLifecycleOwner(), pagedList -> this.adapter.submitList((PagedList) pagedList));
    }

    /**
     * A tapped contact becomes a chip, once.
     */
    public final void addContact(ContactModel contact) {
        // A duplicate needs both the same id and an equal address. A contact with id 12 and
        // address "A" blocks another 12/"A", but not 12/"B".
        for (ContactModel selected : this.chips.keySet()) {
            if (selected.getId() == contact.getId() && selected.getAddress().equals(contact.getAddress())) {
                return;
            }
        }
        // The selection mark goes through the adapter; this method itself puts nothing into chips.
        this.adapter.setContactSelected(contact, true);
    }

    /**
     * Only clears the adapter's selection mark; chips is not changed here.
     */
    public final void removeContact(ContactModel contact) {
        this.adapter.setContactSelected(contact, false);
    }

    /**
     * Finds the subscription whose ID is subId. It then tints the SIM icon with that slot's
     * colour, writes the slot number as text and stores the subscription ID as the tag. If no
     * subscription matches, nothing changes, so any earlier tag stays.
     */
    public final void updateSimIndicator(int subId) {
        Iterator iterator = subscriptions.iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((SubscriptionInfo) candidate).getSubscriptionId() != subId);
        SubscriptionInfo info = (SubscriptionInfo) candidate;
        if (info != null) {
            ImageView simImage = this.imageViewSim;
            if (simImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageViewSim");
                throw null;
            }
            Context context = requireContext();
            SmsHelper smsHelper = AppHelpersKt.getSmsHelper();
            int simSlotIndex = info.getSimSlotIndex();
            smsHelper.getClass();
            // SRC_IN keeps the icon's shape and replaces its colours with the colour for this slot
            // index; getClass() above throws if the helper is null.
            simImage.setColorFilter(ContextCompat.getColor(context, SmsHelper.getSimColorId(simSlotIndex)), PorterDuff.Mode.SRC_IN);
            TextView simText = this.textViewSim;
            if (simText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                throw null;
            }
            // Slot indices start at 0, so slot 0 shows "1" and slot 1 shows "2".
            simText.setText(String.valueOf(info.getSimSlotIndex() + 1));
            View simView = this.textViewSim;
            if (simView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                throw null;
            }
            // The tag holds the subscription ID, not the slot; sendMessage parses it back with
            // Integer.parseInt on its toString.
            simView.setTag(Integer.valueOf(info.getSubscriptionId()));
        }
    }

    /**
     * Sends the trimmed message to each distinct address among the chips' contacts; with blank
     * text or no chips it returns without sending.
     */
    public final void sendMessage() {
        Integer subscriptionId;
        // subscriptionId stays null on single-SIM devices, and also before any SIM has been
        // tagged; SendMessagesTask then gets null for it.
        if (AppHelpersKt.getSmsHelper().isDualSim()) {
            View simView = this.textViewSim;
            if (simView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                throw null;
            }
            if (simView.getTag() != null) {
                View taggedView = this.textViewSim;
                if (taggedView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textViewSim");
                    throw null;
                }
                subscriptionId = Integer.parseInt(taggedView.getTag().toString());
            } else {
                subscriptionId = null;
            }
        } else {
            subscriptionId = null;
        }
        ContactPickerBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        // Trimming first makes text of only spaces count as empty.
        String text = StringsKt.trim((CharSequence) ((EditText) currentBinding.editTextMessage).getText().toString()).toString();
        if (text.length() != 0) {
            HashMap contacts = this.chips;
            if (contacts.size() > 0) {
                ArrayList addresses = new ArrayList<>();
                Iterable keys = contacts.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                for (ContactModel model : (Iterable<ContactModel>) keys) {
                    // Example: chips for two contacts that share address "A" plus one with "B"
                    // give two entries, "A" and "B", in the HashMap's key iteration order.
                    if (!addresses.contains(model.getAddress())) {
                        addresses.add(model.getAddress());
                    }
                }
                SmsSyncViewModel currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SendMessagesTask task = new SendMessagesTask(currentViewModel, addresses, text, subscriptionId);
                // The coroutine runs in the view model's scope with an empty extra context, so it
                // uses the scope's own dispatcher; this method returns without waiting for it.
                BuildersKt.launch(currentViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(continuation));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Obtains the view model that onCreateView and sendMessage rely on. This must happen before the view
        // is built.
        viewModel = (SmsSyncViewModel) new ViewModelProvider(this).get(SmsSyncViewModel.class);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("com.eldebex.smsparser.cleversms.extra.ENTITY");
        }
    }
}
