package com.eldebex.smsparser.dto;

import java.io.Serializable;
import java.util.List;

/**
 * What one parser extracted from a message, as a value of the map findHistories returns. It
 * crosses the Binder as a Serializable value and Gson writes it into the details cache.
 */
public final class ParserHistory implements Serializable {
   private final List<RowHistory> rowHistories;

   public ParserHistory(List<RowHistory> rowHistories) {
      this.rowHistories = rowHistories;
   }

   public List<RowHistory> getRowHistories() {
      return rowHistories;
   }
}
