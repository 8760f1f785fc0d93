package app.flow;

import java.util.List;

/**
 * One loaded page: its items, the keys of the pages before and after it, and how many items lie
 * before and after it.
 */
public final class PageResult {
  public final List data;

  public final Object prevKey;

  public final Object nextKey;

  public final int itemsBefore;

  public final int itemsAfter;

  public PageResult(int itemsBefore, int itemsAfter, Object prevKey, Object nextKey, List data) {
    this.data = data;
    this.prevKey = prevKey;
    this.nextKey = nextKey;
    this.itemsBefore = itemsBefore;
    this.itemsAfter = itemsAfter;
  }
}
