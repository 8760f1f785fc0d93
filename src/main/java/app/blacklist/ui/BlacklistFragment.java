/*
 * Shows the blacklist entries in a list. onCreateView inflates the layout and wires the add button
 * and pull-to-refresh; onStart attaches a new adapter over the shared items list and then observes
 * the view model's blackLists LiveData; onStop removes that observer and clears the list. Taps on
 * add or on a row open BlacklistEditDialog, and saves and deletes come back through
 * BlacklistFragmentRef. The view model is fetched in onActivityCreated, which runs before onStart
 * and onStop use it.
 */
package app.blacklist.ui;

import app.databinding.ListLayoutBinding;

import app.viewmodel.ViewModelProviderHolder;

import app.conversation.FragmentObserver;

import app.input.ClickRouter;

import app.backup.BlackListViewModel;

import base.BaseFragment;

import app.sms.ActivityHost;

import app.contacts.BlacklistAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.View.OnClickListener;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;

import java.util.ArrayList;

public final class BlacklistFragment extends BaseFragment {

    public ListLayoutBinding binding;
    public ActivityHost activityHost;
    public EmptyRecyclerView recyclerView;
    public BlacklistAdapter adapter;
    public BlackListViewModel viewModel;
    /**
     * Each adapter built in setupRecyclerView is given this list, and onStop() empties it along with
     * the adapter.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * The same instance is registered in setupRecyclerView and removed in onStop, so
     * removeObserver can find it.
     */
    public final FragmentObserver itemsObserver = new FragmentObserver(this, 2);

    public final BlacklistFragmentRef editListener = new BlacklistFragmentRef(this);
    /**
     * A new BlackListModel is passed to the editor, and BlacklistFragmentRef.onSave treats an id
     * of 0 as an insert.
     */
    public final OnClickListener addClickListener = view -> openEditor(new BlackListModel());
    public final ClickRouter refreshListener = new ClickRouter(4 , this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListLayoutBinding.inflate(inflater, container);
        final View frameLayout = createContentView(binding, container, 0);
        recyclerView = getRecyclerView(frameLayout, 2131820651, true);
        recyclerView.setSwipeRefreshEnabled(false);
        binding.addButton.setColorFilter(-1);
        binding.addButton.setOnClickListener(addClickListener);
        binding.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.material_green});
        binding.swipeRefreshLayout.setOnRefreshListener(refreshListener);
        return frameLayout;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = (BlackListViewModel) new ViewModelProviderHolder(this).getViewModel(BlackListViewModel.class);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        activityHost = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        setupRecyclerView();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The observer is removed before items is cleared, so a late LiveData emission cannot
        // refill the list that was just emptied.
        viewModel.blackLists.removeObserver(itemsObserver);
        items.clear();
        // onStart() rebuilds the adapter through setupRecyclerView.
        adapter = null;
    }

    @Override
    public final String getTitle() {
        return requireActivity().getResources().getString(R.string.fragment_title_black);
    }

    @Override
    public final void onNavigateHome() {
        // activityHost is set to null in onDetach and is not assigned in this class, so it may be
        // null here.
        if (activityHost != null) {
            activityHost.activity.showDefaultFragment();
        }
    }

    public final void openEditor(BlackListModel entity) {
        final Bundle extras = new Bundle();
        extras.putParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY", entity);
        final BlacklistEditDialog dialog = new BlacklistEditDialog();
        dialog.setArguments(extras);
        // The dialog gets its own BlacklistFragmentRef rather than editListener; both forward to
        // this fragment.
        dialog.listener = new BlacklistFragmentRef(this);
        dialog.show(requireActivity());
    }

    /**
     * Needs recyclerView from onCreateView() to be set. A fresh adapter is created on each call, over the
     * same items list.
     */
    public final void setupRecyclerView() {
        adapter = new BlacklistAdapter(items, requireContext(), this.editListener);
        recyclerView.setAdapter(adapter);
        // Observation starts inside the callback passed to refreshData and is tied to the view's
        // lifecycle owner, so it ends with the view even if onStop is skipped.
        recyclerView.refreshData(() -> viewModel.blackLists.observe(getViewLifecycleOwner(), itemsObserver));
    }
}
