package app.backup;

import app.notifications.AppHelpersKt;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import V1.j_2;
import Y1.e_2;
import m2.w_2;

/**
 * Inserts one blacklist entry through BlackListDao.insert on whatever dispatcher runs it. It
 * always returns j_2.a.
 */
public final class AddBlackList extends a2.i_2 implements e2.p_2 {
    public final BlackListModel blackListModel;

    public AddBlackList(BlackListModel blackListModel, e_2 continuation) {
        super(2, continuation);
        this.blackListModel = blackListModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new AddBlackList(this.blackListModel, continuation);
    }

    @Override // e2.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((AddBlackList) create((w_2) obj, (e_2) obj2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        AppHelpersKt.getDatabase().blackListDao().insert(this.blackListModel);
        return j_2.a;
    }
}
