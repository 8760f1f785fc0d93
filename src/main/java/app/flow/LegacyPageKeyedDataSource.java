package app.flow;

import async.Suspension;

import base.CloseUtils;

import collections.Empty;

public final class LegacyPageKeyedDataSource extends LegacyDataSource {
  @Override
  public final Object getKey(Object item) {
    // Page-keyed sources never derive keys from items, so every call fails.
    throw new IllegalStateException("Cannot get key by item in pageKeyedDataSource");
  }

  @Override
  public final Object loadData(LoadParams params, Y1.e_2 continuation) {
    Action loadType = params.type;
    Object result;
    Suspension suspension;
    // REFRESH is checked before the null-key test, so a refresh without a key still resumes
    // through the continuation with an empty page.
    if (loadType == Action.REFRESH) {
      suspension = new Suspension(1, CloseUtils.intercept(continuation));
      suspension.prepare();
      suspension.resumeWith(new PageResult(0, 0, null, null, Empty.INSTANCE));
      result = suspension.getResult();
    } else if (params.key == null) {
      result = new PageResult(0, 0, null, null, Empty.INSTANCE);
    } else if (loadType == Action.PREPEND) {
      suspension = new Suspension(1, CloseUtils.intercept(continuation));
      suspension.prepare();
      // Prepend and append pages carry Integer.MIN_VALUE for both counts, unlike refresh's 0, 0.
      suspension.resumeWith(new PageResult(Integer.MIN_VALUE, Integer.MIN_VALUE, null, null, Empty.INSTANCE));
      result = suspension.getResult();
    } else if (loadType == Action.APPEND) {
      suspension = new Suspension(1, CloseUtils.intercept(continuation));
      suspension.prepare();
      suspension.resumeWith(new PageResult(Integer.MIN_VALUE, Integer.MIN_VALUE, null, null, Empty.INSTANCE));
      result = suspension.getResult();
    } else {
      // Any other action is rejected.
      throw new IllegalArgumentException("Unsupported type " + params.type);
    }

    return result;
  }

  public LegacyPageKeyedDataSource(int type) {
    super(type);
  }
}
