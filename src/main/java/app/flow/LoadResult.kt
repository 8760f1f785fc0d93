package app.flow

/**
 * Any result other than Success becomes a thrown V1.i_2.
 */
internal suspend fun Loader.loadResult(request: Request): Success =
    load(request) as? Success ?: throw V1.i_2()
