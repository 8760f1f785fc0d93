package app.flow;

public abstract class LegacyDataSource {
  public final int type;

  public final androidx.emoji2.text.r_2 keyCache;

  public LegacyDataSource(int type) {
    androidx.activity.g_2.n(type, "type");
    this.type = type;
    // Each instance owns its own key cache, always built with the shared CLEANUP function.
    this.keyCache = new androidx.emoji2.text.r_2(ReferenceCheckFunction.CLEANUP, new androidx.lifecycle.Q_2(1, this));
  }

  public abstract Object getKey(Object item);

  public abstract Object loadData(LoadParams params, Y1.e_2 continuation);
}
