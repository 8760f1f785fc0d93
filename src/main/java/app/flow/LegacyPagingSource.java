package app.flow;

import async.Context;

import coroutine.ExecutionContext;

import runtime.Checks;

/**
 * Adapts a LegacyDataSource to the loader API. pageSize holds Integer.MIN_VALUE until a page size
 * is known.
 */
public final class LegacyPagingSource extends Loader {
  public final ExecutionContext fetchContext;

  public final LegacyDataSource dataSource;

  public int pageSize;

  public LegacyPagingSource(Context fetchContext, LegacyDataSource dataSource) {
    super();
    Checks.checkParameter(fetchContext, "fetchContext");
    Checks.checkParameter(dataSource, "dataSource");
    this.fetchContext = fetchContext;
    this.dataSource = dataSource;
    this.pageSize = Integer.MIN_VALUE;
    // Hands the data source's key cache a callback tied to this source, and its own tracker a
    // listener for this source.
    InvalidateCallback invalidateCallback = new InvalidateCallback(this, 0);
    dataSource.keyCache.d(invalidateCallback);
    androidx.lifecycle.Q_2 invalidateListener = new androidx.lifecycle.Q_2(2, this);
    invalidateTracker.d(invalidateListener);
  }

  @Override
  public final Object load(Request request, Y1.e_2 continuation) {
    // The request subclass picks the action; an unknown subclass throws.
    Action action;
    if (request instanceof RefreshRequest) {
      action = Action.REFRESH;
    } else if (request instanceof AppendRequest) {
      action = Action.APPEND;
    } else {
      if (!(request instanceof PrependRequest)) {
        throw new V1.i_2();
      }
      action = Action.PREPEND;
    }

    // Page size not set yet: estimate it from the requested load size.
    if (this.pageSize == Integer.MIN_VALUE) {
      System.out.println((Object) "WARNING: pageSize on the LegacyPagingSource is not set.\nWhen using legacy DataSource / DataSourceFactory with Paging3, page size\nshould've been set by the paging library but it is not set yet.\n\nIf you are seeing this message in tests where you are testing DataSource\nin isolation (without a Pager), it is expected and page size will be estimated\nbased on parameters.\n\nIf you are seeing this message despite using a Pager, please file a bug:\nhttps://issuetracker.google.com/issues/new?component=413106");
      int estimatedSize;
      // A refresh load is taken as three pages when divisible: loadSize 60 gives 20, 50 stays 50.
      // The estimate is stored, so later loads keep it.
      if (action == Action.REFRESH) {
        estimatedSize = request.loadSize;
        if (estimatedSize % 3 == 0) {
          estimatedSize /= 3;
        } else {
          estimatedSize = request.loadSize;
        }
      } else {
        estimatedSize = request.loadSize;
      }

      this.pageSize = estimatedSize;
    }

    // Loading runs on fetchContext with the request's key, load size, placeholder flag and the
    // current page size.
    return Checks.runWithContext(this.fetchContext, new PagedLoadContinuation(this, new LoadParams(action, request.getKey(), request.loadSize, request.placeholdersEnabled, this.pageSize), request, null), continuation);
  }
}
