package app.flow;

import androidx.paging.LegacyPageFetcher;
import androidx.paging.LoadType;
import androidx.paging.PagingSource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that takes a loaded page for the given load type; any other outcome is dropped.
 * Handing the page on to the fetcher is private to the paging library, so it is not done here.
 */
public final class RefreshDispatch extends SuspendLambda implements Function2<Object, Object, Object> {
  public final PagingSource.LoadResult loadResult;

  public final LegacyPageFetcher fetcher;

  public final LoadType loadType;

  public RefreshDispatch(PagingSource.LoadResult loadResult, LegacyPageFetcher fetcher, LoadType loadType, Continuation continuation) {
    super(2, continuation);
    this.loadResult = loadResult;
    this.fetcher = fetcher;
    this.loadType = loadType;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    PagingSource.LoadResult loadResult = this.loadResult;
    LegacyPageFetcher fetcher = this.fetcher;
    LoadType loadType = this.loadType;
    return new RefreshDispatch(loadResult, fetcher, loadType, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((RefreshDispatch) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before the outcome is looked at.
    ResultKt.throwOnFailure(result);
    PagingSource.LoadResult loadResult = this.loadResult;
    if (loadResult instanceof PagingSource.LoadResult.Page) {
      PagingSource.LoadResult.Page success = (PagingSource.LoadResult.Page) loadResult;
    }

    return Unit.INSTANCE;
  }
}
