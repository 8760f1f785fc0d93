package app.backup;

import android.app.Application;

import java.util.Locale;
import java.util.Map;

import app.blacklist.BlackListDao;
import app.blacklist.BlackListLoader;
import app.notifications.AppHelpersKt;

import m2.h0_2;
import m2.n0_2;

public final class BlackListViewModel extends androidx.lifecycle.a_2 {
    public BlackListViewModel(Application application) {
        super(application);
        n0_2 job = f2.i_2.c();
        s2.d_2 defaultDispatcher = m2.E_2.a;
        h0_2 mainDispatcher = r2.p_2.a;
        V1.g_2.a(e.b_2.U(mainDispatcher, job));
    }

    // Observable query over all rows of the BlackLists table.
    public static h0.A_2 getBlackLists() {
        BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
        h0.y_2 query = h0.y_2.e(0, "SELECT * FROM BlackLists");
        h0.n_2 tracker = ((h0.v_2) dao.database).e;
        String[] tableNames = {"BlackLists"};
        BlackListLoader loader = new BlackListLoader(dao, query);
        // Each resolved name must be a table the tracker knows, or IllegalArgumentException is
        // thrown before any query object is built.
        String[] resolvedNames = tracker.d(tableNames);
        for (String name : resolvedNames) {
            Map tables = tracker.d;
            // Locale.US keeps the lowercasing independent of the device locale, so the key matches
            // the tracker's lowercase table names.
            String lowerName = name.toLowerCase(Locale.US);
            if (!tables.containsKey(lowerName)) {
                throw new IllegalArgumentException("There is no table with name ".concat(name));
            }
        }
        F0.e_2 container = tracker.j;
        return new h0.A_2((h0.v_2) container.d_3, container, loader, resolvedNames);
    }
}
