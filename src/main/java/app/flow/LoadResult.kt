package app.flow

import androidx.paging.PagingSource

/**
 * Any result other than a Page becomes a thrown NoWhenBranchMatchedException.
 */
internal suspend fun <Key : Any, Value : Any> PagingSource<Key, Value>.loadResult(request: PagingSource.LoadParams<Key>): PagingSource.LoadResult.Page<Key, Value> =
    load(request) as? PagingSource.LoadResult.Page ?: throw NoWhenBranchMatchedException()
