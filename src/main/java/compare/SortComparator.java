package compare;

<<<<<<< HEAD
import com.eldebex.smsparser.cleversms.model.PluginModel;
=======
>>>>>>> h2
import com.eldebex.smsparser.dto.RowHistory;

import java.util.Comparator;

/**
 * Kinds 5 and 7: parser row history by date, oldest first, so the last entry is the newest value.
<<<<<<< HEAD
 * Kind 8: the drawer's extension apps by title.
=======
>>>>>>> h2
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
<<<<<<< HEAD
        if (kind == 8) {
            return ((PluginModel) a).getTitle().compareTo(((PluginModel) b).getTitle());
        }
=======
>>>>>>> h2
        return Long.compare(((RowHistory) a).getDate(), ((RowHistory) b).getDate());
    }
}
