/*
 * Shows a paged list of contacts for picking conversation recipients and keeps the picks mirrored
 * as chips in the hosting fragment. Selection is held in `selectedContacts` as (id, address)
 * pairs, so one contact with two addresses can be picked per address. `onBindViewHolder` reads
 * that list to choose each row's avatar, and a row click is handed to the fragment's `addContact`.
 * `setContactSelected` updates the pairs, adds or removes the matching chip in the fragment's chip
 * group and `chips` map, then rebinds every row so the avatars follow the new selection.
 */
package app.contacts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.conversation2.ContactActionListener
import diff.DiffCallback
import app.notify.BitmapHelper
import androidx.paging.PagedListAdapter
import com.google.android.material.chip.Chip
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.app.AppContext
import com.eldebex.smsparser.cleversms.model.ContactModel

/**
 * Items arrive as `Any` from the paged list and are cast to `ContactModel` when bound, so the list
 * must only ever hold contacts.
 */
class ContactAdapter(
    private val context: Context,
    private val actionListener: ContactActionListener,
    callback: DiffCallback
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(callback) {

    /**
     * A row counts as selected only when both its id and its address match a pair here; matching
     * on id alone would mark every address of a contact.
     */
    private val selectedContacts = arrayListOf<Pair<Long, String?>>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactViewHolder = holder as ContactViewHolder
        // A paged list can return null for a position that has not loaded yet; the `let` below
        // then skips binding, so the holder keeps whatever it showed before.
        val contact = getItem(position) as ContactModel?

        contact?.let { c ->
            contactViewHolder.nameView.text = c.name
            contactViewHolder.addressView.text = c.address

            val selected = selectedContacts.any {
                it.first == c.id && it.second == c.address
            }

            // The avatar is chosen in this order: selected mark first, then the contact photo,
            // then a letter avatar, so selecting a contact hides its photo until it is unselected.
            contactViewHolder.avatarView.setImageDrawable(
                if (selected) {
                    // The selected icon comes from the theme attribute and is passed to
                    // `drawableToBitmap` with 60, 60 and the primary avatar colour; the `!!`
                    // requires the theme to define that attribute.
                    BitmapHelper.HOLDER.getInstance(AppContext.context).toRoundedDrawable(
                        BitmapHelper.HOLDER.getInstance(AppContext.context).drawableToBitmap(
                            getAttrDrawable(context, R.attr.selectedContactIcon)!!,
                            60,
                            60,
                            getAttrColor(context, R.attr.avatarPrimaryColor)
                        )
                    )
                } else if (c.photo != null) {
                    BitmapHelper.HOLDER.getInstance(AppContext.context).run {
                        toRoundedDrawable(loadFromUri(c.photo!!))
                    }
                } else {
                    // Avatar made of the contact name's initial
                    BitmapHelper.HOLDER.getInstance(AppContext.context).toRoundedDrawable(
                        BitmapHelper.HOLDER.getInstance(AppContext.context).drawTextBitmap(
                            c.name.first().uppercaseChar().toString(),
                            getAttrColor(context, R.attr.avatarSecondaryColor),
                            40,
                            60,
                            60,
                            getAttrColor(context, R.attr.avatarPrimaryColor)
                        )
                    )
                }
            )

            contactViewHolder.itemView.setOnClickListener {
                // The click is routed through the fragment rather than `setContactSelected`, so
                // the fragment decides how the pick is recorded.
                actionListener.fragment.addContact(c)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContactViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.item_add_conversation, parent, false)
        )
    }

    /**
     * Unchecking removes only the first pair with the same id and address.
     */
    fun setContactSelected(contactModel: ContactModel, checked: Boolean) {
        if (checked)
            selectedContacts.add(Pair(contactModel.id, contactModel.address))
        else selectedContacts.firstOrNull { it.first == contactModel.id && it.second == contactModel.address }
            ?.let { selectedContacts.remove(it) }

        val fragment = actionListener.fragment
        if (checked) {
            // Existing chips are compared by id and address, so a contact already shown as a chip
            // is not given a second one.
            val alreadyAdded = fragment.chips.keys.any {
                it.id == contactModel.id && it.address == contactModel.address
            }
            if (!alreadyAdded) {
                val chip = Chip(fragment.requireActivity(), null)
                chip.text = contactModel.toString()
                chip.isClickable = true
                chip.isCheckable = false
                chip.setCloseIconEnabled(true)
                chip.setChipBackgroundColorResource(R.color.contact_chip_background)

                // Chips use the contact photo when present, otherwise the themed chip icon made
                // round.
                chip.chipIcon = if (contactModel.photo != null) {
                    BitmapHelper.HOLDER.getInstance(AppContext.context).run {
                        toRoundedDrawable(loadFromUri(contactModel.photo!!))
                    }
                } else {
                    val drawable = getAttrDrawable(fragment.requireContext(), R.attr.contactChipIcon) as Drawable
                    BitmapHelper.HOLDER.getInstance(AppContext.context).drawableToRoundedDrawable(drawable)
                }

                // The close icon goes through the fragment's `removeContact`, so removal follows
                // the same path as other deselection.
                chip.setOnCloseIconClickListener { fragment.removeContact(contactModel) }
                fragment.binding!!.chipGroup.addView(chip)
                fragment.chips[contactModel] = chip
            }
        } else {
            // The chip is found by the model as map key, so the model passed when unchecking must
            // be equal as a key to the one used when checking.
            val chip = fragment.chips[contactModel]
            fragment.binding!!.chipGroup.removeView(chip as View)
            fragment.chips.remove(contactModel)
        }

        // Every row is rebound because the changed contact's position is not tracked here.
        notifyDataSetChanged()
    }
}

/**
 * Resolves a single theme attribute to a drawable; with a null attribute set the value comes from
 * the context's theme, and the array is recycled in `finally` even if reading fails.
 */
private fun getAttrDrawable(context: Context, attr: Int): Drawable? {
    val array = context.obtainStyledAttributes(null, intArrayOf(attr))
    return try {
        array.getDrawable(0)
    } finally {
        array.recycle()
    }
}

private fun getAttrColor(context: Context, attr: Int): Int {
    val array = context.obtainStyledAttributes(null, intArrayOf(attr))
    return try {
        // Returns 0 when the theme does not define the attribute.
        array.getColor(0, 0)
    } finally {
        array.recycle()
    }
}
