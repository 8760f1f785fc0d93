package app.conversation2;

/**
 * Hands the contact rows' taps to the picker that lists them.
 */
public final class ContactActionListener {
    public final ContactPickerFragment fragment;

    public ContactActionListener(ContactPickerFragment fragment) {
        this.fragment = fragment;
    }
}
