/*
 * Groups the conversation screen's views as final fields, all set once by the constructor from its
 * fourteen arguments, taken in the order the fields are declared. Unlike ContactPickerBinding and
 * ListLayoutBinding, it does not implement ViewBinding and has no getRoot method. Code that needs
 * the outer layout reads the root field directly.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the conversation screen (layout fragment_conversation).
 */
public final class ConversationBinding {
    /**
     * The outer LinearLayout. With no getRoot, this field is the only way to reach it.
     */
    public final LinearLayout root;
    public final SwitchCompat switchParsed;
    public final CardView cardViewReply;
    public final EditText editTextMessage;
    public final FloatingActionButton fabAction;
    public final ImageView imageViewPhoto;
    public final ImageView imageViewSim;
    public final RelativeLayout layoutReply;
    public final ProgressBar progressBar;
    public final TextView textViewAddress;
    public final TextView textViewName;
    public final TextView textViewParsed;
    public final TextView textViewSim;
    public final FrameLayout layoutSim;

    /**
     * Each argument goes into the field of the same name, without checks. Swapping two arguments
     * of the same type, such as the two ImageViews or the four TextViews, compiles and puts views
     * in the wrong fields.
     */
    public ConversationBinding(LinearLayout root, SwitchCompat switchParsed, CardView cardViewReply, EditText editTextMessage, FloatingActionButton fabAction, ImageView imageViewPhoto, ImageView imageViewSim, RelativeLayout layoutReply, ProgressBar progressBar, TextView textViewAddress, TextView textViewName, TextView textViewParsed, TextView textViewSim, FrameLayout layoutSim) {
        this.root = root;
        this.switchParsed = switchParsed;
        this.cardViewReply = cardViewReply;
        this.editTextMessage = editTextMessage;
        this.fabAction = fabAction;
        this.imageViewPhoto = imageViewPhoto;
        this.imageViewSim = imageViewSim;
        this.layoutReply = layoutReply;
        this.progressBar = progressBar;
        this.textViewAddress = textViewAddress;
        this.textViewName = textViewName;
        this.textViewParsed = textViewParsed;
        this.textViewSim = textViewSim;
        this.layoutSim = layoutSim;
    }
}
