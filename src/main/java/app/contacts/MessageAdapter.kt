/*
 * Binds paged message items into list rows. Each row holds two cards, and the message type decides
 * which one is shown. Binding a loaded item first resets the holder's SIM badges, listeners and
 * undo views, then applies that item's state. Selection and pending-delete state live in the
 * adapter's public id lists, which callers change before rows are rebound. getSelectedMessages
 * turns the selected ids back into models from the current page list, and binding an unread item
 * schedules processing of that message on the main thread.
 */
package app.contacts

import app.conversation2.MessageMenuHelper
import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.model.MessageDetailsModel
import com.eldebex.smsparser.cleversms.model.MessageModel
import com.eldebex.smsparser.dto.RowHistory
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notify.DateFormatter
import listeners.ModelClickListener
import compare.SortComparator
import app.sms.SmsHelper
import android.telephony.SubscriptionInfo
import app.notifications.getSmsHelper
import app.notifications.highlightMatches

/**
 * A non-empty query is highlighted in each body. showDetails controls the parse-state indicator,
 * and together with showRowHistory it decides whether parsed rows replace the body text.
 */
class MessageAdapter(
    val showDetails: Boolean,
    val context: Context,
    @JvmField val actionListener: MessageMenuHelper,
    val query: String?,
    diffCallback: DiffUtil.ItemCallback<Any>,
    @JvmField var showRowHistory: Boolean
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * When true, rows show a check control that reflects selectedIds, and clicks go to
     * ModelClickListener instead of the long-click handlers. A change only shows on rows bound
     * after it.
     */
    @JvmField var selectionMode = false
    /**
     * Each bind checks this list with contains, so the lookup is linear in its size. A duplicated
     * id makes getSelectedMessages return the same message twice.
     */
    @JvmField val selectedIds = ArrayList<Long>()
    /**
     * Rows whose id is listed here show an undo control on the card that matches their type.
     */
    @JvmField val pendingDeleteIds = ArrayList<Long>()

    /**
     * Fetched once when the adapter is constructed, then searched by subscription id on each bind
     * of a dual-SIM device.
     */
    val subscriptions = getSmsHelper().getSubscriptions() as List<SubscriptionInfo>

    /**
     * Every position inflates the same layout, which holds both cards, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent, false)
        return ConversationViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = context
        val vh = holder as ConversationViewHolder
        // The paged list returns null for placeholders that have not loaded yet. In that case the
        // holder is left untouched.
        val wrappedModel = getItem(position) as MessageModel?
        if (wrappedModel != null) {
            val text: CharSequence? = if (!query.isNullOrEmpty()) {
                wrappedModel.body.highlightMatches(query)
            } else {
                wrappedModel.body
            }
            // Both cards get the same text because only one of them is visible. The spannable
            // buffer lets Linkify add link spans afterwards.
            vh.bodyText.setText(text, TextView.BufferType.SPANNABLE)
            vh.secondaryBodyText.setText(text, TextView.BufferType.SPANNABLE)
            // Linkify.ALL covers web URLs, emails, phone numbers and map addresses.
            // It runs after setText so the links sit on the highlighted text.
            Linkify.addLinks(vh.bodyText, Linkify.ALL)
            Linkify.addLinks(vh.secondaryBodyText, Linkify.ALL)
            // Badges are hidden first and are shown again only when a matching subscription is
            // found, so a recycled holder does not keep the previous item's badge.
            vh.simBadge.visibility = View.GONE
            vh.secondarySimBadge.visibility = View.GONE
            if (getSmsHelper().isDualSim()) {
                // A missing or non-positive subId on the message falls back to the default
                // subscription. For example, subId 0 uses the default, while subId 3 is looked up
                // as 3.
                var subId = SmsHelper.getDefaultSubscriptionId()
                val subIdWrappedModel = wrappedModel.subId
                if (subIdWrappedModel != null && subIdWrappedModel > 0) {
                    subId = subIdWrappedModel
                }
                val subscription = subscriptions.firstOrNull { it.subscriptionId == subId }
                if (subscription != null) {
                    val tintColor = ContextCompat.getColor(
                        context,
                        SmsHelper.getSimColorId(subscription.simSlotIndex)
                    )
                    vh.simBadgeIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                    vh.secondarySimBadgeIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                    vh.simBadge.visibility = View.VISIBLE
                    vh.secondarySimBadge.visibility = View.VISIBLE
                    // simSlotIndex starts at zero, so slot 0 is shown as "1" and slot 1 as "2".
                    vh.simSlotText.text = (subscription.simSlotIndex + 1).toString()
                    vh.secondarySimSlotText.text = (subscription.simSlotIndex + 1).toString()
                }
            }
            // Only type 1 uses the primary card; every other type uses the secondary card.
            if (wrappedModel.type == 1) {
                vh.secondaryCard.visibility = View.GONE
                vh.card.visibility = View.VISIBLE
                vh.dateText.text =
                    DateFormatter.HOLDER.getInstance(AppContext.context).formatDate(wrappedModel.date)
                // Flipper child 0 shows when details have not loaded, child 1 when the parse
                // succeeded, and child 2 when it did not.
                if (showDetails) {
                    val details = wrappedModel.details?.value as MessageDetailsModel?
                    if (details != null) {
                        if (details.parsed()!!) {
                            vh.parseStateFlipper.displayedChild = 1
                        } else {
                            vh.parseStateFlipper.displayedChild = 2
                        }
                    } else {
                        vh.parseStateFlipper.displayedChild = 0
                    }
                } else {
                    vh.parseStateFlipper.visibility = View.GONE
                }
                val layout = vh.parsedRowsContainer
                val details = wrappedModel.details?.value as MessageDetailsModel?
                if (showRowHistory && showDetails && details != null && details.parsed()!!) {
                    vh.bodyText.visibility = View.GONE
                    vh.parsedRowsContainer.visibility = View.VISIBLE
                    // The container is reused across binds, so it is cleared before it is
                    // refilled.
                    layout.removeAllViews()
                    // With exactly one history entry no caption is inflated, so only that parser's
                    // rows are listed.
                    val parsersCount = details.history!!.size
                    val inflater = LayoutInflater.from(context)
                    val model = (wrappedModel.details?.value as MessageDetailsModel?)
                    model?.history?.forEach {
                        // Parser captions are only shown when several parsers matched
                        if (parsersCount > 1) {
                            val captionView = inflater.inflate(
                                R.layout.item_parse_details,
                                layout,
                                false
                            ) as TextView
                            captionView.text = it.parserCaption
                            layout.addView(captionView)
                        }
                        // Row ids are deduplicated in first-seen order, so each row appears once
                        // per parser. For example, idRow values [3, 7, 3] give [3, 7].
                        val rowsIdWrappedModel = it.details.rowHistories
                            ?.map { it.idRow }
                            ?.let { it.distinct().toList() }

                        // For each id, the entries with that id are sorted with SortComparator(5)
                        // and the last one is kept. Which entry that is depends on the comparator.
                        rowsIdWrappedModel?.forEach { rowId ->
                            val rowWrappedModel: RowHistory? = it.details.rowHistories
                                ?.filter { it.idRow == rowId }
                                ?.let { it.sortedWith(SortComparator(5)).lastOrNull() }
                            rowWrappedModel?.let{
                                val row: RowHistory = it
                                // Line breaks are flattened only to test whether the row is blank.
                                // A row whose value is empty or only whitespace adds no view.
                                val text = row.value.replace(Regex("\\r\\n|\\r|\\n"), " ")
                                if(text.trim().isNotEmpty()) {
                                    val rowView = inflater.inflate(
                                        R.layout.item_parse_details,
                                        layout,
                                        false
                                    ) as TextView
                                    rowView.text = row.value
                                    layout.addView(rowView)
                                }
                            }
                        }
                    }
                } else {
                    vh.bodyText.visibility = View.VISIBLE
                    vh.parsedRowsContainer.visibility = View.GONE
                }
                // The incoming card's mark is the unread mark.
                if (wrappedModel.read) {
                    vh.unreadMark.visibility = View.GONE
                } else {
                    vh.unreadMark.visibility = View.VISIBLE
                }
            } else {
                // On the secondary card, types 4 and 5 show the pending and pending-offline labels
                // in place of a formatted date.
                vh.secondaryCard.visibility = View.VISIBLE
                vh.card.visibility = View.GONE
                vh.secondaryDateText.text =
                    if (wrappedModel.type == 4) {
                        context.getString(R.string.pending)
                    } else if (wrappedModel.type == 5) {
                        context.getString(R.string.pending_offline)
                    } else {
                        DateFormatter.HOLDER.getInstance(AppContext.context).formatDate(wrappedModel.date)
                    }
                // The delivered mark needs both a sent date and type 2. Any other type hides it,
                // even when a sent date is present.
                if (wrappedModel.dateSent != null && wrappedModel.type == 2) {
                    vh.deliveredMark.visibility = View.VISIBLE
                } else {
                    vh.deliveredMark.visibility = View.GONE
                }
            }
            val selectRadio = vh.selectRadio
            if (selectionMode) {
                selectRadio.visibility = View.VISIBLE
                selectRadio.isChecked = selectedIds.contains(wrappedModel.id)
            } else {
                selectRadio.visibility = View.GONE
            }
            val itemView = vh.itemView
            // In selection mode a row click goes to ModelClickListener with code 4, and all
            // long-click handlers are removed. Otherwise the row, the main body and the secondary
            // body each get an ActionLongClickListener, with last argument 0, 1 and 2
            // respectively.
            if (selectionMode) {
                itemView.setOnClickListener(ModelClickListener(this, 4, wrappedModel))
                itemView.setOnLongClickListener(null)
                vh.bodyText.setOnLongClickListener(null)
                vh.secondaryBodyText.setOnLongClickListener(null)
            } else {
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(
                    ActionLongClickListener(
                        this,
                        wrappedModel,
                        vh,
                        0
                    )
                )
                vh.bodyText.setOnLongClickListener(
                    ActionLongClickListener(
                        this,
                        wrappedModel,
                        vh,
                        1
                    )
                )
                vh.secondaryBodyText.setOnLongClickListener(ActionLongClickListener(this, wrappedModel, vh, 2))
            }
            // Undo views are hidden and their listeners cleared before the pending-delete check.
            // As a result, only rows whose id is in pendingDeleteIds show undo, and only on the
            // card that is visible for their type.
            vh.undoContainer.visibility = View.GONE
            vh.secondaryUndoContainer.visibility = View.GONE
            vh.undoButton.setOnClickListener(null)
            vh.secondaryUndoButton.setOnClickListener(null)
            if (pendingDeleteIds.contains(wrappedModel.id)) {
                if (wrappedModel.type == 1) {
                    vh.undoContainer.visibility = View.VISIBLE
                    // The position passed here is the adapter position at bind time. It also
                    // selects the primary (0) or secondary (1) undo action.
                    vh.undoButton.setOnClickListener(
                        ActionClickListener(
                            this,
                            wrappedModel,
                            position,
                            0
                        )
                    )
                } else {
                    vh.secondaryUndoContainer.visibility = View.VISIBLE
                    vh.secondaryUndoButton.setOnClickListener(
                        ActionClickListener(
                            this,
                            wrappedModel,
                            position,
                            1
                        )
                    )
                }
            }
            // Each bind of an unread item posts processing of its id 500 ms later on the main
            // looper. The runnable holds the model captured at this bind.
            if (!wrappedModel.read) {
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable {
                        getSmsHelper().processMessage(wrappedModel.id)
                    }, 500
                )
            }
        }
    }

    /**
     * Returns the selected messages in selectedIds order, scanning the whole current list once per
     * id. Ids not found in the current list are skipped, and currentList must be non-null when
     * this is called.
     */
    fun getSelectedMessages(): ArrayList<MessageModel> {
        val collection = ArrayList<MessageModel>()
        for (itemId in selectedIds) {
            val messageWrappedModel =
                currentList!!.filter { (it as MessageModel).id == itemId }.firstOrNull() as MessageModel?
            if (messageWrappedModel != null) {
                collection.add(messageWrappedModel)
            }
        }
        return collection
    }

}
