package compare;

import com.eldebex.smsparser.cleversms.model.PluginModel;
import com.eldebex.smsparser.dto.RowHistory;

import java.util.Comparator;

/**
 * Kinds 5 and 7: parser row history by date, oldest first, so the last entry is the newest value.
 * Kind 8: the drawer's extension apps by title.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 8) {
            return ((PluginModel) a).getTitle().compareTo(((PluginModel) b).getTitle());
        }
        return Long.compare(((RowHistory) a).getDate(), ((RowHistory) b).getDate());
    }
}
