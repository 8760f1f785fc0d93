/*
 * Empty annotations with source retention only, so they leave nothing in class files or at
 * runtime. Their names match the prefixes of the int constants in TypesKt.
 */
package com.eldebex.smsparser.dto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Types {

   @Retention(RetentionPolicy.SOURCE)
   public @interface StatisticType {
   }

   @Retention(RetentionPolicy.SOURCE)
   public @interface ValueType {
   }

   @Retention(RetentionPolicy.SOURCE)
   public @interface ReasonType {
   }

   @Retention(RetentionPolicy.SOURCE)
   public @interface TaskType {
   }

   @Retention(RetentionPolicy.SOURCE)
   public @interface QueryType {
   }
}
