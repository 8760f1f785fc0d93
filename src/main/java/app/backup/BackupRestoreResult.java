/*
 * An immutable value describing one backup or restore update: a state code, an optional file name,
 * and two optional numbers. Value equality and hashing cover all four fields, so two updates with
 * the same contents compare equal.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

public final class BackupRestoreResult {
   public final int state;
   public final String fileName;
   public final Integer count;
   public final Integer total;

   // the bits 2, 4 and 8 of defaults replace fileName, count and total with null
   public BackupRestoreResult(int state, String fileName, Integer count, Integer total, int defaults) {
      // For example, defaults 14 (2+4+8) clears all three optional fields, and defaults 2 keeps
      // count and total.
      if ((defaults & 2) != 0) {
         fileName = null;
      }

      // With defaults 4, count is null even when a value is passed. The export's success result
      // therefore carries its message count in total.
      if ((defaults & 4) != 0) {
         count = null;
      }

      if ((defaults & 8) != 0) {
         total = null;
      }

      this.state = state;
      this.fileName = fileName;
      this.count = count;
      this.total = total;
   }

   @Override
   public final String toString() {
      return "BackupRestoreResult(state=" + this.state + ", fileName=" + this.fileName + ", count=" + this.count + ", total=" + this.total + ")";
   }

   @Override
   public final int hashCode() {
      int result = this.state;
      // Each field is folded in by multiplying by 31, and a null field adds 0, which matches the
      // null-aware equals below.
      result = result * 31 + (this.fileName == null ? 0 : this.fileName.hashCode());
      result = result * 31 + (this.count == null ? 0 : this.count.hashCode());
      result = result * 31 + (this.total == null ? 0 : this.total.hashCode());
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BackupRestoreResult)) {
         return false;
      } else {
         BackupRestoreResult result = (BackupRestoreResult) other;
         // State is compared first. The nullable fields are then compared with
         // Intrinsics.areEqual, which treats two nulls as equal.
         if (this.state != result.state) {
            return false;
         } else if (!Intrinsics.areEqual(this.fileName, result.fileName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.count, result.count)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.total, result.total);
         }
      }
   }
}
