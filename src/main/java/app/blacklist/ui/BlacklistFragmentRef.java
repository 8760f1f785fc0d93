package app.blacklist.ui;

/**
 * Lets the adapter and the edit dialog call back into the fragment.
 */
public final class BlacklistFragmentRef {

    public final BlacklistFragment fragment;

    public BlacklistFragmentRef(BlacklistFragment fragment) {
        this.fragment = fragment;
    }
}
