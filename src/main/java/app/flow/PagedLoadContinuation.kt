/*
 * Bridges a legacy data source's continuation-style page load into a suspending PagingSource load,
 * copying its PageResult into a LoadResult.Page.
 */
package app.flow

import androidx.paging.PagingSource
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PagedLoadContinuation<Key : Any, Value : Any>(
    private val pagingSource: LegacyPagingSource,
    private val params: LoadParams,
    private val request: PagingSource.LoadParams<Key>

) {
    suspend fun load(): PagingSource.LoadResult.Page<Key, Value> {
        val dataSource = pagingSource.dataSource

        // loadData must either return the PageResult at once, or return COROUTINE_SUSPENDED and
        // resume the continuation later; since it is uninterceptd, that resume runs on whichever
        // thread calls it.
        val page = suspendCoroutineUninterceptedOrReturn<PageResult> { dataSource.loadData(params, it) }
        // An empty page.data nulls page.prevKey only for LoadParams.Prepend and page.nextKey only for
        // LoadParams.Append; other requests keep both.
        val isPrependEmpty = page.data.isEmpty() && request is PagingSource.LoadParams.Prepend
        val isAppendEmpty = page.data.isEmpty() && request is PagingSource.LoadParams.Append
        // These generic casts are unchecked, so keys or items of another type fail only where they
        // are later used.
        @Suppress("UNCHECKED_CAST")
        return PagingSource.LoadResult.Page(
            itemsBefore = page.itemsBefore,
            itemsAfter = page.itemsAfter,
            prevKey = if (isPrependEmpty) null else page.prevKey as Key?,
            nextKey = if (isAppendEmpty) null else page.nextKey as Key?,
            data = page.data as List<Value>,

            )
    }
}
