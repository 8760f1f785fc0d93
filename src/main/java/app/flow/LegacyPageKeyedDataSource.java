/*
 * Page-keyed data source that answers every load with an empty page and refuses to look up keys by
 * item.
 */
package app.flow;

import androidx.paging.LoadType;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class LegacyPageKeyedDataSource extends LegacyDataSource {
  @Override
  public final Object getKey(Object item) {
    throw new IllegalStateException("Cannot get key by item in pageKeyedDataSource");
  }

  @Override
  public final Object loadData(LoadParams params, Continuation continuation) {
    LoadType loadType = params.type;
    Object result;
    CancellableContinuationImpl suspension;
    // REFRESH is tested before the key, so a refresh with a null key still gets a page whose two
    // integer arguments are 0.
    if (loadType == LoadType.REFRESH) {
      // The continuation is resumed before getResult is called, so getResult hands back the
      // PageResult itself instead of a suspension marker, and the caller never actually suspends.
      suspension = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
      suspension.initCancellability();
      suspension.resumeWith(new PageResult(0, 0, null, null, CollectionsKt.emptyList()));
      result = suspension.getResult();
    } else if (params.key == null) {
      result = new PageResult(0, 0, null, null, CollectionsKt.emptyList());
    } else if (loadType == LoadType.PREPEND) {
      suspension = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
      suspension.initCancellability();
      suspension.resumeWith(new PageResult(Integer.MIN_VALUE, Integer.MIN_VALUE, null, null, CollectionsKt.emptyList()));
      result = suspension.getResult();
    } else if (loadType == LoadType.APPEND) {
      suspension = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
      suspension.initCancellability();
      suspension.resumeWith(new PageResult(Integer.MIN_VALUE, Integer.MIN_VALUE, null, null, CollectionsKt.emptyList()));
      result = suspension.getResult();
    } else {
      throw new IllegalArgumentException("Unsupported type " + params.type);
    }

    return result;
  }

  public LegacyPageKeyedDataSource(int type) {
    super(type);
  }
}
