package com.eldebex.smsparser.dto;

import java.io.Serializable;

/**
 * One value a parser extracted for one of its rows. A row can hold several values over time;
 * the date orders them, and the newest is the one shown.
 */
public final class RowHistory implements Serializable {
   private final String idRow;
   private final String value;
   private final long date;

   public RowHistory(String idRow, String value, long date) {
      this.idRow = idRow;
      this.value = value;
      this.date = date;
   }

   public String getIdRow() {
      return idRow;
   }

   public String getValue() {
      return value;
   }

   public long getDate() {
      return date;
   }
}
