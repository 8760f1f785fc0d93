package app.flow;

import functions.Callback;
import functions.Invocable;

import java.lang.ref.WeakReference;

import runtime.Checks;

/**
 * One class carries five behaviours picked by type: 0 runs an InvalidateCallback's tracker call, 1
 * to 3 test a weak reference, and any other value, such as 4, runs a Callback.
 */
public final class ReferenceCheckFunction extends f2.j_2 implements Invocable {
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
   * All types give the same answer: true once the referent has been collected. A null reference
   * fails the parameter check.
   */
  public final Boolean isCleared(WeakReference<Object> reference) {
    boolean cleared = false;
    switch (this.type) {
      case 1: {
        Checks.checkParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
      case 2: {
        Checks.checkParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
      case 3: {
        Checks.checkParameter(reference, "it");
        if (reference.get() == null) {
          cleared = true;
        }

        return cleared;
      }
    }

    Checks.checkParameter(reference, "it");
    if (reference.get() == null) {
      cleared = true;
    }

    return cleared;
  }

  @Override
  public final Object invoke(Object value) {
    V1.j_2 unit = V1.j_2.a;
    Callback callback;
    switch (this.type) {
      case 0: {
        // Type 0 expects an InvalidateCallback; any other Marker throws ClassCastException here.
        // Both inner branches behave identically.
        Marker marker = (Marker) value;
        Checks.checkParameter(marker, "it");
        InvalidateCallback invalidateCallback = (InvalidateCallback) marker;
        int callbackType = invalidateCallback.type;
        Loader source = invalidateCallback.source;
        switch (callbackType) {
          case 0: {
            source.invalidateTracker.c();
            return unit;
          }
          default: {
            source.invalidateTracker.c();
            return unit;
          }
        }
      }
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
      // Callback.
      default:
        callback = (Callback) value;
    }

    Checks.checkParameter(callback, "it");
    callback.invoke();
    return unit;
  }
}
