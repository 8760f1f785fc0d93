@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import androidx.paging.LegacyPageFetcher
import androidx.paging.LoadType
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fetcher keeps its notify dispatcher private, so the caller hands it in as dispatcher.
 */
internal suspend fun CoroutineScope.loadAndDispatch(
    fetcher: LegacyPageFetcher<Any, Any>,
    params: PagingSource.LoadParams<Any>,
    loadType: LoadType,
    dispatcher: CoroutineDispatcher
) {
    val result = fetcher.source.load(params)
    when {
        // This is checked only after loading, so an invalidated source detaches the fetcher and skips
        // dispatch.
        fetcher.source.invalid -> {
            fetcher.detach()
            return
        }
        else -> {
            // RefreshDispatch is a SuspendLambda of arity 2, so the cast holds at run time.
            launch(dispatcher, block = RefreshDispatch(result, fetcher, loadType, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
