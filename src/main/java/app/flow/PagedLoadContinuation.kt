package app.flow

class PagedLoadContinuation<Key : Any, Value : Any>(
    private val repository: LegacyPagingSource<Key, Value>,
    private val request: LoadParams<Key>,
    private val kind: Ticket

) {
    suspend fun load(): LoadResult.Success<Key, Value> {
        val dataSource = repository.dataSource

        val page = dataSource.loadData(request)
        // An empty page.a nulls page.b only for Ticket.Prepend and page.c only for Ticket.Append;
        // other kinds keep both.
        val isPrependEmpty = page.a.isEmpty() && kind is Ticket.Prepend
        val isAppendEmpty = page.a.isEmpty() && kind is Ticket.Append
        return LoadResult.Success(
            page.d,
            page.e,
            if (isPrependEmpty) null else page.b,
            if (isAppendEmpty) null else page.c,
            page.a,

            )
    }
}
