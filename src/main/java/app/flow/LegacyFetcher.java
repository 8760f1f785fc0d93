package app.flow;

import androidx.paging.ContiguousPagedList;
import androidx.paging.PagedList;
import androidx.paging.PagingSource;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds nothing to ContiguousPagedList; every argument goes straight to its constructor, with no
 * boundary callback.
 */
public final class LegacyFetcher extends ContiguousPagedList {
  public LegacyFetcher(PagedList.Config config, PagingSource.LoadResult.Page initialPage, PagingSource pagingSource, Object initialKey, CoroutineDispatcher readContext, CoroutineDispatcher fetchContext, CoroutineScope scope) {
    super(pagingSource, scope, readContext, fetchContext, null, config, initialPage, initialKey);
  }
}
