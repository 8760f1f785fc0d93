/*
 * Bridges a LegacyDataSource to the PagingSource API. The constructor links invalidation both
 * ways: the data source's tracker invalidates this source through an InvalidateCallback, and
 * invalidating this source unregisters that callback and then invalidates the data source. Each
 * load turns the request into a LoadType plus app.flow.LoadParams, fills in a page size if none
 * was set, and runs the work on fetchContext.
 */
package app.flow;

import androidx.paging.LoadType;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

public final class LegacyPagingSource extends PagingSource {
  public final CoroutineContext fetchContext;

  public final LegacyDataSource dataSource;

  public int pageSize;

  public LegacyPagingSource(CoroutineContext fetchContext, LegacyDataSource dataSource) {
    super();
    Intrinsics.checkNotNullParameter(fetchContext, "fetchContext");
    Intrinsics.checkNotNullParameter(dataSource, "dataSource");
    this.fetchContext = fetchContext;
    this.dataSource = dataSource;
    // Integer.MIN_VALUE marks the page size as unset until the first load replaces it.
    this.pageSize = Integer.MIN_VALUE;
    InvalidateCallback invalidateCallback = new InvalidateCallback(this, 0);
    dataSource.invalidateCallbackTracker.registerInvalidatedCallback$paging_common(invalidateCallback);
    // The listener takes the callback off the key cache again (an equal one, type 1) and
    // invalidates the data source.
    Function0 invalidateListener = () -> {
      dataSource.invalidateCallbackTracker.unregisterInvalidatedCallback$paging_common(new InvalidateCallback(this, 1));
      dataSource.invalidateCallbackTracker.invalidate$paging_common();
      return Unit.INSTANCE;
    };
    registerInvalidatedCallback(invalidateListener);
  }

  @Override
  public final Object load(PagingSource.LoadParams request, Continuation continuation) {
    LoadType action;
    // Refresh, Append and Prepend are the only accepted request classes; any other subclass throws
    // NoWhenBranchMatchedException.
    if (request instanceof PagingSource.LoadParams.Refresh) {
      action = LoadType.REFRESH;
    } else if (request instanceof PagingSource.LoadParams.Append) {
      action = LoadType.APPEND;
    } else {
      if (!(request instanceof PagingSource.LoadParams.Prepend)) {
        throw new NoWhenBranchMatchedException();
      }
      action = LoadType.PREPEND;
    }

    // Page size not set yet: estimate it from the requested load size.
    if (this.pageSize == Integer.MIN_VALUE) {
      System.out.println((Object) "WARNING: pageSize on the LegacyPagingSource is not set.\nWhen using legacy DataSource / DataSourceFactory with Paging3, page size\nshould've been set by the paging library but it is not set yet.\n\nIf you are seeing this message in tests where you are testing DataSource\nin isolation (without a Pager), it is expected and page size will be estimated\nbased on parameters.\n\nIf you are seeing this message despite using a Pager, please file a bug:\nhttps://issuetracker.google.com/issues/new?component=413106");
      int estimatedSize;
      // Only a refresh divides by three, and only when the load size allows it. A refresh of 60
      // gives 20, a refresh of 50 keeps 50, and an append of 60 keeps 60. Once set, the size is
      // kept for every later load.
      if (action == LoadType.REFRESH) {
        estimatedSize = request.getLoadSize();
        if (estimatedSize % 3 == 0) {
          estimatedSize /= 3;
        } else {
          estimatedSize = request.getLoadSize();
        }
      } else {
        estimatedSize = request.getLoadSize();
      }

      this.pageSize = estimatedSize;
    }

    // The params carry both the requested load size and the stored page size, which can differ,
    // for example 60 and 20 after a refresh estimate.
    app.flow.LoadParams params = new app.flow.LoadParams(action, request.getKey(), request.getLoadSize(), request.getPlaceholdersEnabled(), this.pageSize);
    // withContext switches to fetchContext for the load and resumes the caller with its result.
    return BuildersKt.withContext(this.fetchContext, (scope, cont) -> new PagedLoadContinuation(this, params, request).load(cont), continuation);
  }

  /**
   * Page-keyed data has no key to derive from the items on screen, so a refresh starts over.
   */
  @Override
  public final Object getRefreshKey(PagingState state) {
    return null;
  }
}
