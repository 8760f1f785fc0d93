/*
 * Shows the details of one SMS message taken from the fragment arguments: its address, its
 * direction, a status and formatted dates. onCreate reads the message, and onCreateView then
 * inflates the layout and fills or hides rows depending on whether the type is inbox or an
 * outgoing type. If no message was passed, the inflated layout is returned unchanged.
 */
package ui.dialog

import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import databinding.MessageDetailBinding
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notify.DateFormatter
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.model.MessageModel

class MessageDetailFragment : BaseDialogFragment() {

    /**
     * Set in onCreate from the ENTITY argument; it stays null when the arguments or the key are
     * missing, and onCreateView then fills nothing.
     */
    var message: MessageModel? = null

    private lateinit var dialogView: RelativeLayout
    private lateinit var binding: MessageDetailBinding

    // --------------- Lifecycle ---------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = arguments?.getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY")
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        binding = MessageDetailBinding.bind(inflater.inflate(R.layout.message_detail, container, false))
        dialogView = binding.root

        message?.let { m ->
            binding.addressView.text = m.address
            // Inbox messages show only the received date in dateView, and every sent, status and
            // delivered row is hidden.
            if (m.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX) {
                binding.sentLabel.visibility = View.GONE
                binding.statusView.visibility = View.GONE
                binding.deliveredLabel.visibility = View.GONE
                binding.sentDateView.visibility = View.GONE
                binding.statusLabel.visibility = View.GONE
                binding.deliveredDateView.visibility = View.GONE

                binding.directionView.setText(R.string.type_incoming)
                binding.dateView.text = DateFormatter.HOLDER.getInstance(AppContext.context).formatDateTime(m.date)
            } else { // Outgoing types
                // Every non-inbox type, including types not listed in the when below, takes this
                // branch and loses the dateView row.
                binding.dateLabel.visibility = View.GONE
                binding.dateView.visibility = View.GONE

                binding.directionView.setText(R.string.type_outgoing)
                // For example, type SENT with a null dateSent gives type_sent_no_confirmtation,
                // and a type outside the three listed gives 0.
                val statusResId = when (m.type) {
                    Telephony.TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX ->
                        R.string.type_outbox
                    Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED ->
                        R.string.type_failed
                    Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT ->
                        if (m.dateSent !== null) {
                            R.string.type_sent
                        } else {
                            R.string.type_sent_no_confirmtation
                        }
                    else -> 0
                }
                // Here 0 means no matching status, and statusView keeps its layout text, since 0
                // is not a valid resource id for setText.
                if (statusResId != 0) binding.statusView.setText(statusResId)

                // Outbox messages get no date in sentDateView; it keeps its layout text.
                if (m.type != Telephony.TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX) {
                    // For failed, sent and other non-outbox types, sentDateView shows m.date, not
                    // dateSent.
                    binding.sentDateView.text = DateFormatter.HOLDER.getInstance(AppContext.context).formatDateTime(m.date)
                }
                // deliveredDateView is filled only when dateSent exists; otherwise it keeps its layout
                // text.
                if (m.dateSent !== null) {
                    // The `!!` cannot fail because dateSent was checked for null just above; the
                    // delivered row shows dateSent.
                    binding.deliveredDateView.text = DateFormatter.HOLDER.getInstance(AppContext.context).formatDateTime(m.dateSent!!)
                } else {
                    // No delivery report: no delivered line.
                    binding.deliveredLabel.visibility = View.GONE
                }
            }
        }

        return dialogView
    }
}
