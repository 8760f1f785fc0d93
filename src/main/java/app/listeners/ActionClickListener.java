package app.listeners;

import android.view.View;

import app.conversation2.ContactPickerFragment;

import com.google.android.material.chip.Chip;

/**
 * Close icon of a typed-number chip in the contact picker (kind 5): the chip leaves the chip group
 * and the recipients.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ContactPickerFragment fragment;
    public final int kind;
    public final Chip chip;

    public ActionClickListener(ContactPickerFragment fragment, int kind, Chip chip) {
        this.fragment = fragment;
        this.kind = kind;
        this.chip = chip;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.binding.chipGroup.removeView(this.chip);
        this.fragment.chips.values().remove(this.chip);
    }
}
