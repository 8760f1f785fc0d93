/*
 * Click handler that the search result adapter sets on each result row and on both of its body
 * text views. A tap on any of them is forwarded to the handler that owns the results.
 */
package app.contacts;

import android.view.View;

import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

/**
 * type only records which view got the listener. Every value forwards the same search result to
 * openSearchResult.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The handler is read from the adapter at click time, while model is fixed at bind time. Each
     * rebind installs a new listener.
     */
    public final SearchResultAdapter owner;
    public final MessageSearchModel model;

    public SearchClickListener(SearchResultAdapter owner, MessageSearchModel model, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                owner.actionListener.openSearchResult(model);
                return;
            case 1:
                owner.actionListener.openSearchResult(model);
                return;
            default:
                owner.actionListener.openSearchResult(model);
                return;
        }
    }
}
