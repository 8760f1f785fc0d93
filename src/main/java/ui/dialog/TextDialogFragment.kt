/*
 * Shows one string in a card dialog: onCreate reads it from the ENTITY argument, and onCreateView
 * binds it to textView.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import databinding.TextDialogBinding
import com.eldebex.smsparser.cleversms.R

class TextDialogFragment : BaseDialogFragment() {


    /**
     * Null when the arguments or the key are missing, and textView then shows no text.
     */
    var text: String? = null

    private lateinit var dialogView: CardView
    private lateinit var binding: TextDialogBinding

    // --------------- Lifecycle ---------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = arguments?.getString("com.eldebex.smsparser.cleversms.extra.ENTITY")
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        binding = TextDialogBinding.bind(inflater.inflate(R.layout.text_dialog, container, false))
        dialogView = binding.root
        binding.textView.text = text
        return dialogView
    }
}
