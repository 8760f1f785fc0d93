package app.viewmodel;

import messages.paging.QueryChangeListener;

/**
 * The text a paged search filters by, and the listener of the source built on it.
 */
public final class QueryHolder {
    public String query;
    public QueryChangeListener listener;

    public final void setQuery(String query) {
        this.query = query;
        if (this.listener != null) {
            this.listener.onQueryChanged();
        }
    }
}
