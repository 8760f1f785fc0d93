package app.flow;

import java.util.List;

/**
 * One loaded page: its items, the keys of the pages before and after it, and how many items lie
 * before and after it.
 */
public final class PageResult {
  public final List a;

  public final Object b;

  public final Object c;

  public final int d;

  public final int e;

  public PageResult(int itemsBefore, int itemsAfter, Object prevKey, Object nextKey, List data) {
    this.a = data;
    this.b = prevKey;
    this.c = nextKey;
    this.d = itemsBefore;
    this.e = itemsAfter;
  }
}
