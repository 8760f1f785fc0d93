package app.backup;

import app.blacklist.BlackListDao;
import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import V1.j_2;
import Y1.e_2;
import m2.w_2;

/**
 * Inserts one blacklist entry through the DAO's insertion adapter instead of BlackListDao.insert.
 */
public final class SaveBlackList extends a2.i_2 implements e2.p_2 {
    public final BlackListModel blackListModel;

    public SaveBlackList(BlackListModel blackListModel, e_2 continuation) {
        super(2, continuation);
        this.blackListModel = blackListModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new SaveBlackList(this.blackListModel, continuation);
    }

    @Override // e2.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBlackList) create((w_2) obj, (e_2) obj2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        BlackListDao dao = AppHelpersKt.getDatabase().blackListDao();
        BlackListModel model = this.blackListModel;
        Object database = dao.database;
        h0.v_2 roomDatabase = (h0.v_2) database;
        // b() runs before c(). Keep this order around the insert.
        roomDatabase.b();
        // Insert the entry inside a database transaction.
        roomDatabase.c();
        try {
            ((h0.f_2) dao.insertionAdapter).u(model);
            ((h0.v_2) database).n();
        } finally {
            // j() runs in finally, so it runs whether or not the insert throws. n() is reached
            // only after a successful insert.
            roomDatabase.j();
        }
        return j_2.a;
    }
}
