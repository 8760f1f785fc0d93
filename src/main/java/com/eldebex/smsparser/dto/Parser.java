package com.eldebex.smsparser.dto;

import java.io.Serializable;

/**
 * A parser of the parser extension, as a key of the map findHistories returns. It crosses the
 * Binder as a Serializable value.
 */
public final class Parser implements Serializable {
   private final String id;
   private final String caption;

   public Parser(String id, String caption) {
      this.id = id;
      this.caption = caption;
   }

   public String getId() {
      return id;
   }

   public String getCaption() {
      return caption;
   }
}
