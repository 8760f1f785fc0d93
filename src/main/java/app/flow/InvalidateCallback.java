package app.flow;

import runtime.Checks;
import runtime.MethodReference;
import runtime.Reference;

/**
 * Equality and hash come from a method reference to the source's invalidate, not from object
 * identity, and are the same for every type.
 */
public final class InvalidateCallback implements Marker, Reference {
  public final int type;

  public final LegacyPagingSource source;

  public InvalidateCallback(LegacyPagingSource source, int type) {
    this.type = type;
    this.source = source;
  }

  /**
   * Both types build the same reference.
   */
  public final MethodReference getInvalidateReference() {
    switch (this.type) {
      case 0: {
        return new MethodReference(0, this.source, LegacyPagingSource.class, "invalidate", "invalidate()V");
      }
      default:
    }

    return new MethodReference(0, this.source, LegacyPagingSource.class, "invalidate", "invalidate()V");
  }

  @Override
  public final boolean equals(Object other) {
    switch (this.type) {
      case 0: {
        // Any other Marker that is also a Reference is cast to InvalidateCallback, so a different
        // class throws ClassCastException instead of returning false.
        if (other instanceof Marker && other instanceof Reference) {
          Marker marker = (Marker) other;
          return Checks.isEqual(this.getInvalidateReference(), ((InvalidateCallback) (Reference) marker).getInvalidateReference());
        }

        return false;
      }
      default:
    }

    if (other instanceof Marker && other instanceof Reference) {
      Marker marker = (Marker) other;
      return Checks.isEqual(this.getInvalidateReference(), ((InvalidateCallback) (Reference) marker).getInvalidateReference());
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    switch (this.type) {
      default: {
        return this.getInvalidateReference().hash();
      }
      case 0:
    }

    return this.getInvalidateReference().hash();
  }
}
