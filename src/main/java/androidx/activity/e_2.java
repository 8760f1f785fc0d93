package androidx.activity;

/**
 * a() calls reportFullyDrawn on the stored activity and always returns null.
 */
public final class e_2 implements e2.a_2 {
    public final n_2 b;

    public e_2(androidx.fragment.app.v_2 activity) {
        this.b = activity;
    }

    @Override
    public final Object a() {
        this.b.reportFullyDrawn();
        return null;
    }
}
