/*
 * Holds the contact picker's views as final fields, each set once by the constructor. getRoot
 * hands out the outer LinearLayout, which lets the picker be used through the ViewBinding
 * interface. Helpers of the picker change these views directly: ContactPickerObserver switches
 * progressBar and sendButton between visible and gone, and ActionClickListener takes a
 * typed-number chip out of chipGroup.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBinding;

import com.eldebex.smsparser.core.view.EmptyRecyclerView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the contact picker (layout fragment_contact_picker). addContactButton is the button next
 * to the search field (add_contact_button), which turns the typed number into a chip; sendButton
 * is the send button of the message field (send_button).
 */
public final class ContactPickerBinding implements ViewBinding {
    /**
     * Returned by getRoot as the binding's root view.
     */
    public final LinearLayout rootView;
    public final FloatingActionButton addContactButton;
    public final CardView cardViewSearch;
    /**
     * A chip removed here by its close listener also leaves the fragment's recipients.
     */
    public final ChipGroup chipGroup;
    public final EditText editTextMessage;
    /**
     * Gone (8) while a send is in state 1, and visible (0) otherwise.
     */
    public final FloatingActionButton sendButton;
    public final ImageView imageViewSim;
    /**
     * Always in the opposite state to sendButton. It shows only while the SendProcess state is 1.
     */
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final TextView textViewSim;
    public final ConstraintLayout viewChips;
    public final EmptyRecyclerView recyclerView;
    public final FrameLayout layoutSim;

    /**
     * Every view arrives already found. The arguments are stored without checks, so a null view
     * stays null in its field.
     */
    public ContactPickerBinding(LinearLayout rootView, FloatingActionButton addContactButton, CardView cardViewSearch, ChipGroup chipGroup, EditText editTextMessage, FloatingActionButton sendButton, ImageView imageViewSim, ProgressBar progressBar, SearchView searchView, TextView textViewSim, ConstraintLayout viewChips, EmptyRecyclerView recyclerView, FrameLayout layoutSim) {
        this.rootView = rootView;
        this.addContactButton = addContactButton;
        this.cardViewSearch = cardViewSearch;
        this.chipGroup = chipGroup;
        this.editTextMessage = editTextMessage;
        this.sendButton = sendButton;
        this.imageViewSim = imageViewSim;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.textViewSim = textViewSim;
        this.viewChips = viewChips;
        this.recyclerView = recyclerView;
        this.layoutSim = layoutSim;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
