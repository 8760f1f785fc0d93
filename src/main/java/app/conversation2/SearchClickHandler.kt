/*
 * Handles one of two clicks on a contact picker screen, chosen by `action`. When `action` is 0,
 * the trimmed search text becomes a chip for a contact whose name and address are that text. The
 * chip is added to the fragment's chip group and stored in its `chips` map, keyed by a new
 * `ContactModel`. Any other value opens a popup that lists the fragment's SIM subscriptions, and
 * item clicks go to `ClickRouter`.
 */
package app.conversation2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import com.eldebex.smsparser.cleversms.app.AppContext
import app.notify.BitmapHelper
import app.input.ClickRouter
import app.listeners.ActionClickListener
import com.eldebex.smsparser.cleversms.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.eldebex.smsparser.cleversms.model.ContactModel

class SearchClickHandler(
    private val fragment: ContactPickerFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val searchView = fragment.binding!!.searchView as SearchView
                // The text is trimmed before the check, so a query of only spaces adds nothing.
                val query = searchView.query.toString().trim().toString()
                if (query.isNotEmpty()) {
                    // A hand-typed entry gets id 0 and uses the raw text as both its name and its
                    // address.
                    val contact = ContactModel().apply {
                        id = 0L
                        name = query
                        address = query
                    }

                    // The chip group is passed only for layout params, with attach false, because
                    // the chip is added explicitly further down.
                    val chip = fragment.layoutInflater
                        .inflate(2131492893, fragment.binding!!.chipGroup as ChipGroup, false) as Chip
                    chip.text = query
                    chip.isClickable = true
                    chip.isCheckable = false

                    // Chip icon is taken from a single theme attribute
                    val typedArray = fragment.requireContext()
                        .obtainStyledAttributes(null, intArrayOf(R.attr.contactChipIcon))

                    // Recycling in `finally` releases the `TypedArray` even if `getDrawable`
                    // throws. The drawable is null when the theme does not set the attribute, and
                    // the `!!` below would then throw.
                    val drawable: Drawable? = try {
                        typedArray.getDrawable(0)
                    } finally {
                        typedArray.recycle()
                    }

                    chip.chipIcon = BitmapHelper.HOLDER.getInstance(AppContext.context).drawableToRoundedDrawable(drawable!!)
                    chip.setOnCloseIconClickListener(ActionClickListener(fragment, 5, chip))

                    (fragment.binding!!.chipGroup as ChipGroup).addView(chip)
                    fragment.chips[contact] = chip

                    val searchView2 = fragment.binding!!.searchView as SearchView
                    // This clears the field once the chip exists; passing `true` also submits the
                    // now-empty query to any listener.
                    searchView2.setQuery(null, true)
                }
            }

            else -> {
                val popup = PopupMenu(fragment.requireContext(), view)
                val menu = popup.menu

                // Each item's id and order equal its index in `fragment.subscriptions`, so a
                // clicked item maps back to its subscription. The slot is shown 1-based:
                // `simSlotIndex` 0 appears as "SIM 1".
                fragment.subscriptions.forEachIndexed { index, subscriptionInfo ->
                    menu.add(
                        0,
                        index,
                        index,
                        String.format(
                            "SIM %d (%s)",
                            subscriptionInfo.simSlotIndex + 1,
                            subscriptionInfo.displayName
                        )
                    )
                }

                popup.setOnMenuItemClickListener(ClickRouter(7, fragment))
                popup.show()
            }
        }
    }
}
