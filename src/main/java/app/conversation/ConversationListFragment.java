package app.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.register.SmsRegister;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import app.backup.SmsListViewModel;
import app.contacts.ConversationAdapter;
import app.contacts.SearchResultAdapter;
import app.databinding.ListLayoutBinding;
import app.input.ClickRouter;
import app.sms.ActivityHost;
import app.source.ConversationsSource;
import app.viewmodel.QueryHolder;

import diff.DiffCallback;

import sms.details.ConversationCache;

/**
 * The main screen: the conversations, newest first. Pull to reload, tap to open, swipe to delete
 * (with undo), long press to select; the search item switches the list to message search results.
 */
public final class ConversationListFragment extends PluginMenuFragment {
    // Opens a conversation (MainActivity.showConversation).
    public ActivityHost itemListener;
    public boolean searchActive;
    public MenuItem searchItem;
    public ConversationAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public SmsListViewModel viewModel;
    public ConversationsSource conversationsSource;
    // Search state: the query, the conversations of the results and the results' adapter; null
    // while search is closed.
    public QueryHolder searchQuery;
    public ConversationCache searchConversations;
    public SearchResultAdapter searchAdapter;
    public final SearchResultHandler resultHandler = new SearchResultHandler(this);
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this, 0);
    public ListLayoutBinding binding;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(SmsListViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ListLayoutBinding.inflate(inflater, container);
        View root = createContentView(this.binding, container, 0);
        this.recyclerView = getRecyclerView(root, R.string.empty_conversations, true);
        // The add button opens the contact picker for a new message.
        this.binding.addButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.activity.showContactPicker();
            }
        });
        this.binding.swipeRefreshLayout.setOnRefreshListener(new ClickRouter(0, this));
        this.itemTouchHelper = new ItemTouchHelper(new SearchTabAdapter(this, 0));
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startConversationsLoad();
    }

    @Override
    public final void onDestroyView() {
        stopConversationsLoad();
        super.onDestroyView();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_conversation_list, menu);
        this.searchItem = menu.findItem(R.id.search_option);
        this.searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        ((SearchView) this.searchItem.getActionView()).setOnQueryTextListener(new FragmentCallback(this, 0));
    }

    @Override
    public final String getTitle() {
        return requireContext().getString(R.string.app_name);
    }

    // A new adapter over a new source, loaded page by page (ConversationLoadTask kind 0).
    public final void startConversationsLoad() {
        setupRecyclerView(R.string.empty_conversations, true);
        this.conversationsSource = new ConversationsSource(requireContext());
        this.adapter = new ConversationAdapter(requireContext(), this.resultHandler, new DiffCallback(1));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.refreshData(new ConversationLoadTask(this, 0));
    }

    // The source stops watching the store and pages still arriving for the adapter are dropped.
    public final void stopConversationsLoad() {
        if (this.conversationsSource != null) {
            this.conversationsSource.close();
            this.conversationsSource = null;
        }
        this.adapter = null;
    }

    // The next load reads every conversation from the store again, with the blacklist as it is now.
    public final void reloadConversations() {
        SmsRegister.getInstance().conversationCache = null;
    }

    // Swiping deletes and pulling reloads only in the conversation list, not in search results.
    public final void setupRecyclerView(int emptyText, boolean conversations) {
        this.recyclerView.setEmptyText(emptyText);
        this.itemTouchHelper.attachToRecyclerView(conversations ? this.recyclerView.getRecyclerView() : null);
        this.binding.swipeRefreshLayout.setEnabled(conversations);
    }
}
