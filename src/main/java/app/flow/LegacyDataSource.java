package app.flow;

import kotlin.coroutines.Continuation;

public abstract class LegacyDataSource {
  public final int type;

  public LegacyDataSource(int type) {
    this.type = type;
  }

  public abstract Object getKey(Object item);

  public abstract Object loadData(LoadParams params, Continuation continuation);
}
