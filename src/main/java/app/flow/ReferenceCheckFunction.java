/*
 * Single function class whose behaviour is chosen by its type and shared through five constants.
 * CLEANUP is the invoker that LegacyDataSource gives its callback tracker; applied to an
 * InvalidateCallback, it invalidates that callback's paging source. The three reference-check
 * constants report whether a WeakReference has lost its referent. CLOSE_SOURCE runs whatever
 * Function0 it receives. Every call returns Unit except the reference checks, which return a
 * Boolean.
 */
package app.flow;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One class carries five behaviours picked by type: 0 runs an InvalidateCallback's tracker call, 1
 * to 3 test a weak reference, and any other value, such as 4, runs a Function0.
 */
public final class ReferenceCheckFunction extends Lambda implements Function1 {
  public static final ReferenceCheckFunction CLEANUP = new ReferenceCheckFunction(0);

  public static final ReferenceCheckFunction REFERENCE_CHECK_ONE = new ReferenceCheckFunction(1);

  public static final ReferenceCheckFunction REFERENCE_CHECK_TWO = new ReferenceCheckFunction(2);

  public static final ReferenceCheckFunction REFERENCE_CHECK_THREE = new ReferenceCheckFunction(3);

  public static final ReferenceCheckFunction CLOSE_SOURCE = new ReferenceCheckFunction(4);

  public final int type;

  public ReferenceCheckFunction(int type) {
    super(1);
    this.type = type;
  }

  /**
   * Returns true once the referent has been collected and false while it is still reachable. All
   * four branches run the same test, so the type never changes the answer, and a null reference is
   * rejected before the test.
   */
  public final Boolean isCleared(WeakReference<Object> reference) {
    boolean cleared = false;
    switch (this.type) {
      case 1: {
        Intrinsics.checkNotNullParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
      case 2: {
        Intrinsics.checkNotNullParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
      case 3: {
        Intrinsics.checkNotNullParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
    }

    Intrinsics.checkNotNullParameter(reference, "it");
    if (reference.get() == null) {
      cleared = true;
    }

    return cleared;
  }

  @Override
  public final Object invoke(Object value) {
    Unit unit = Unit.INSTANCE;
    Function0 callback;
    switch (this.type) {
      case 0: {
        // Type 0 expects an InvalidateCallback; any other InvalidatedCallback throws
        // ClassCastException here. Both inner branches behave identically.
        DataSource.InvalidatedCallback marker = (DataSource.InvalidatedCallback) value;
        Intrinsics.checkNotNullParameter(marker, "it");
        InvalidateCallback invalidateCallback = (InvalidateCallback) marker;
        int callbackType = invalidateCallback.type;
        PagingSource source = invalidateCallback.source;
        switch (callbackType) {
          case 0: {
            source.invalidate();
            return unit;
          }
          default: {
            source.invalidate();
            return unit;
          }
        }
      }
      // Types 1 to 3 need a WeakReference argument and return isCleared's Boolean as the result.
      case 1: {
        return this.isCleared((WeakReference<Object>) value);
      }
      case 2: {
        return this.isCleared((WeakReference<Object>) value);
      }
      case 3: {
        return this.isCleared((WeakReference<Object>) value);
      }
      // Every type outside 0 to 3, negative ones included, lands here and casts the argument to
      // Function0.
      default:
        callback = (Function0) value;
    }

    // The Function0's own return value is discarded; the caller always gets Unit.
    Intrinsics.checkNotNullParameter(callback, "it");
    callback.invoke();
    return unit;
  }
}
