package app.flow;

import async.Context;
import async.Scope;

/**
 * Adds nothing to BaseFetcher; every argument goes straight to its constructor.
 */
public final class LegacyFetcher extends BaseFetcher {
  public LegacyFetcher(Config config, Success initialPage, Loader pagingSource, Object initialKey, Context readContext, Context fetchContext, Scope scope) {
    super(config, initialPage, pagingSource, initialKey, readContext, fetchContext, scope);
  }
}
