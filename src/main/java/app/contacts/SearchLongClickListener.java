package app.contacts;

import android.view.View;

import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

/**
 * Every type forwards the search result to showMessageDetail and returns true. That consumes
 * the long press, so no click follows it.
 */
public final class SearchLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final SearchResultAdapter owner;
    public final MessageSearchModel model;

    public SearchLongClickListener(SearchResultAdapter owner, MessageSearchModel model, int type) {
        this.type = type;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                owner.actionListener.showMessageDetail(model);
                return true;
            case 1:
                owner.actionListener.showMessageDetail(model);
                return true;
            default:
                owner.actionListener.showMessageDetail(model);
                return true;
        }
    }
}
