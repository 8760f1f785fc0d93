/*
 * Pages phone-number rows from the contacts provider, optionally filtered by the holder's query,
 * into an in-memory list that grows across loads. Both load callbacks go through loadContacts,
 * which queries only when the list is shorter than the requested end, excludes rows already held,
 * and returns a slice. The constructor claims the query holder's listener, so a notification
 * invalidates this source and the paging library asks the factory for a fresh one.
 */
package messages.paging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import androidx.paging.PositionalDataSource;

import app.viewmodel.QueryHolder;

import com.eldebex.smsparser.cleversms.model.ContactModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactPagingSource extends PositionalDataSource<ContactModel> {
    public final Context context;
    /**
     * Grows across calls and is never cleared here; positions passed to loadContacts index into
     * it.
     */
    public final ArrayList<ContactModel> loadedContacts;
    public final QueryHolder queryHolder;

    public ContactPagingSource(Context context, QueryHolder queryHolder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(queryHolder, "queryHolder");
        this.context = context;
        this.queryHolder = queryHolder;
        this.loadedContacts = new ArrayList<>();
        // Assigning overwrites any listener set by an earlier source, so only the newest source is
        // invalidated when the holder notifies its listener.
        queryHolder.listener = new PageSourceListener(this, 0);
    }

    public final List<ContactModel> loadContacts(int start, int count) {
        QueryHolder holder = this.queryHolder;
        int end = start + count;
        // A request that fits inside what is already loaded skips the query; e.g. with 60 contacts
        // held, loadContacts(20, 30) returns items 20 to 49 without touching the provider.
        if (this.loadedContacts.size() < end) {
            Cursor cursor = null;
            try {
                ArrayList<Long> ids = new ArrayList<>(this.loadedContacts.size());
                for (ContactModel contact : this.loadedContacts) {
                    ids.add(Long.valueOf(contact.getId()));
                }
                // With no limit on length, every loaded id goes into the exclusion list, e.g. ids
                // 4 and 9 give "(4,9)" and an empty list gives "()".
                String idList = CollectionsKt.joinToString(ids, ",", "(", ")", -1, "...", null);
                String query = holder.query;
                String filter;
                String[] filterArgs;
                if (query != null && query.length() != 0) {
                    // The query is matched against the contact name and the phone number
                    filter = " AND (display_name LIKE ? OR data1 LIKE ?)";
                    filterArgs = new String[]{"%" + query + "%", "%" + query + "%"};
                } else {
                    filter = "";
                    filterArgs = null;
                }
                // Rows are limited to phone entries and sorted by display name, and the query text
                // is bound as selection arguments rather than joined into the selection.
                cursor = this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{"_id", "display_name", "photo_uri", "data1"},
                        "mimetype = 'vnd.android.cursor.item/phone_v2' AND _id NOT IN " + idList + filter,
                        filterArgs, "display_name", null);
                if (cursor != null && cursor.moveToFirst()) {
                    long lastId = 0L;
                    rows:
                    do {
                        ContactModel contactModel = new ContactModel();
                        contactModel.setId(cursor.getLong(0));
                        String name = cursor.getString(1);
                        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                        contactModel.setName(name);
                        String photo = cursor.getString(2);
                        if (photo != null) {
                            contactModel.setPhoto(Uri.parse(photo));
                        }
                        String number = cursor.getString(3);
                        Intrinsics.checkNotNullExpressionValue(number, "getString(...)");
                        String address = StringsKt.trim((CharSequence) number).toString();
                        String formattedNumber = PhoneNumberUtils.formatNumber(address, Locale.getDefault().getCountry());
                        if (formattedNumber != null) {
                            address = formattedNumber;
                        }
                        contactModel.setAddress(address);
                        // An extension marker is turned into ';', e.g. "5551234 ext. 7" becomes
                        // "5551234;7"; addresses containing "ext" without the exact " ext. " form
                        // stay as they are.
                        if (StringsKt.contains(contactModel.getAddress(), "ext", false)) {
                            contactModel.setAddress(StringsKt.replace(contactModel.getAddress(), " ext. ", ";", false));
                        }
                        String contactAddress = contactModel.getAddress();
                        Intrinsics.checkNotNullParameter(contactAddress, "<this>");
                        // Numbers containing '*' are not listed
                        if (StringsKt.indexOf(contactAddress, '*', 0, false) < 0) {
                            // Skip numbers already loaded for the same contact id or the same name
                            for (ContactModel loaded : this.loadedContacts) {
                                if (loaded.getId() == contactModel.getId()
                                        && PhoneNumberUtils.compare(loaded.getAddress(), contactModel.getAddress())) {
                                    continue rows;
                                }
                            }
                            for (ContactModel loaded : this.loadedContacts) {
                                if (Intrinsics.areEqual(loaded.getName(), contactModel.getName())
                                        && PhoneNumberUtils.compare(loaded.getAddress(), contactModel.getAddress())) {
                                    continue rows;
                                }
                            }
                            this.loadedContacts.add(contactModel);
                            // Stop at the first row of a new contact once more rows than needed are loaded
                            if (contactModel.getId() != lastId && this.loadedContacts.size() > end) {
                                break;
                            }
                            lastId = contactModel.getId();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure is printed and not rethrown, so the call still returns whatever rows
                // were loaded before it.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The slice can be shorter than count, or empty when start is past the end of the list.
        return CollectionsKt.take(CollectionsKt.drop(this.loadedContacts, start), count);
    }

    @Override
    public final void loadInitial(LoadInitialParams params, LoadInitialCallback<ContactModel> callback) {
        // The first load always reads from position 0 with requestedStartPosition +
        // requestedLoadSize as the count, e.g. 40 and 20 give loadContacts(0, 60), and reports
        // position 0.
        callback.onResult(loadContacts(0, params.requestedLoadSize + params.requestedStartPosition), 0);
    }

    @Override
    public final void loadRange(LoadRangeParams params, LoadRangeCallback<ContactModel> callback) {
        callback.onResult(loadContacts(params.startPosition, params.loadSize));
    }
}
