package messages.paging;

/**
 * Told when the text of a QueryHolder changes, so that the source filtering by it loads again.
 */
public interface QueryChangeListener {
    void onQueryChanged();
}
