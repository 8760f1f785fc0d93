package compare;

import com.eldebex.smsparser.dto.RowHistory;

import java.util.Comparator;

/**
 * Kinds 5 and 7: parser row history by date, oldest first, so the last entry is the newest value.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Long.compare(((RowHistory) a).getDate(), ((RowHistory) b).getDate());
    }
}
