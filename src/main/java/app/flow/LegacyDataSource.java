/*
 * Base for legacy data sources. Each one owns a tracker that holds its invalidated flag and its
 * registered callbacks, and the tracker is built with CLEANUP as the function it applies to those
 * callbacks.
 */
package app.flow;

import androidx.paging.InvalidateCallbackTracker;

import kotlin.coroutines.Continuation;

public abstract class LegacyDataSource {
  public final int type;

  public final InvalidateCallbackTracker invalidateCallbackTracker;

  public LegacyDataSource(int type) {
    this.type = type;
    this.invalidateCallbackTracker = new InvalidateCallbackTracker(ReferenceCheckFunction.CLEANUP, () -> isInvalid());
  }

  public boolean isInvalid() {
    return this.invalidateCallbackTracker.getInvalid$paging_common();
  }

  public abstract Object getKey(Object item);

  public abstract Object loadData(LoadParams params, Continuation continuation);
}
