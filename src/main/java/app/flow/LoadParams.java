package app.flow;

import androidx.paging.LoadType;

/**
 * What one load asks of a data source: its type, the key to load from, how many items, whether
 * placeholders are on, and the page size.
 */
public final class LoadParams {
  public final LoadType type;

  public final Object key;

  public final int loadSize;

  public final boolean placeholdersEnabled;

  public final int pageSize;

  public LoadParams(LoadType type, Object key, int loadSize, boolean placeholdersEnabled, int pageSize) {
    this.type = type;
    this.key = key;
    this.loadSize = loadSize;
    this.placeholdersEnabled = placeholdersEnabled;
    this.pageSize = pageSize;
  }
}
