/*
 * Adapts a LegacyPagingSource's invalidate method into a DataSource.InvalidatedCallback, so a data
 * source's tracker can invalidate the paging source. It also exposes a Kotlin function reference
 * to that method as its delegate. Equality and hashing go through that reference rather than
 * through the object itself. Two instances wrapping the same source therefore compare equal
 * whatever their type, which lets a freshly built twin unregister the original.
 */
package app.flow;

import androidx.paging.DataSource;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidateCallback implements DataSource.InvalidatedCallback, FunctionAdapter {
  public final int type;

  public final LegacyPagingSource source;

  public InvalidateCallback(LegacyPagingSource source, int type) {
    this.type = type;
    this.source = source;
  }

  /**
   * Both branches build the same bound reference to source.invalidate, so the type value never
   * changes the result.
   */
  public final FunctionReferenceImpl getFunctionDelegate() {
    switch (this.type) {
      case 0: {
        return new FunctionReferenceImpl(0, this.source, LegacyPagingSource.class, "invalidate", "invalidate()V", 0);
      }
      default:
    }

    return new FunctionReferenceImpl(0, this.source, LegacyPagingSource.class, "invalidate", "invalidate()V", 0);
  }

  @Override
  public final void onInvalidated() {
    this.source.invalidate();
  }

  @Override
  public final boolean equals(Object other) {
    switch (this.type) {
      case 0: {
        // Any other InvalidatedCallback that is also a FunctionAdapter is cast to InvalidateCallback,
        // so a different class throws ClassCastException instead of returning false.
        if (other instanceof DataSource.InvalidatedCallback && other instanceof FunctionAdapter) {
          DataSource.InvalidatedCallback marker = (DataSource.InvalidatedCallback) other;
          return Intrinsics.areEqual(this.getFunctionDelegate(), ((InvalidateCallback) (FunctionAdapter) marker).getFunctionDelegate());
        }

        return false;
      }
      default:
    }

    if (other instanceof DataSource.InvalidatedCallback && other instanceof FunctionAdapter) {
      DataSource.InvalidatedCallback marker = (DataSource.InvalidatedCallback) other;
      return Intrinsics.areEqual(this.getFunctionDelegate(), ((InvalidateCallback) (FunctionAdapter) marker).getFunctionDelegate());
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    switch (this.type) {
      default: {
        return this.getFunctionDelegate().hashCode();
      }
      case 0:
    }

    return this.getFunctionDelegate().hashCode();
  }
}
