/*
 * Builds a fresh ContactPagingSource each time the paging library asks, so every source after an
 * invalidation starts with an empty contact list but shares the same context and query holder.
 */
package messages.paging;

import app.viewmodel.QueryHolder;

import android.content.Context;

import androidx.paging.DataSource;

import com.eldebex.smsparser.cleversms.model.ContactModel;

public final class ContactPagingFactory extends DataSource.Factory<Integer, ContactModel> {
    public final Context context;
    public final QueryHolder queryHolder;

    public ContactPagingFactory(Context context, QueryHolder queryHolder) {
        this.context = context;
        this.queryHolder = queryHolder;
    }

    @Override
    public final DataSource<Integer, ContactModel> create() {
        return new ContactPagingSource(this.context, this.queryHolder);
    }
}
