package app.flow

import androidx.paging.PagingSource
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PagedLoadContinuation<Key : Any, Value : Any>(
    private val repository: LegacyPagingSource,
    private val request: LoadParams,
    private val kind: PagingSource.LoadParams<Key>

) {
    suspend fun load(): PagingSource.LoadResult.Page<Key, Value> {
        val dataSource = repository.dataSource

        val page = suspendCoroutineUninterceptedOrReturn<PageResult> { dataSource.loadData(request, it) }
        // An empty page.a nulls page.b only for LoadParams.Prepend and page.c only for
        // LoadParams.Append; other kinds keep both.
        val isPrependEmpty = page.a.isEmpty() && kind is PagingSource.LoadParams.Prepend
        val isAppendEmpty = page.a.isEmpty() && kind is PagingSource.LoadParams.Append
        @Suppress("UNCHECKED_CAST")
        return PagingSource.LoadResult.Page(
            itemsBefore = page.d,
            itemsAfter = page.e,
            prevKey = if (isPrependEmpty) null else page.b as Key?,
            nextKey = if (isAppendEmpty) null else page.c as Key?,
            data = page.a as List<Value>,

            )
    }
}
