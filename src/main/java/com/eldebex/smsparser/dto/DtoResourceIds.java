/*
 * Class with no members whose private constructor prevents it from being instantiated.
 */
package com.eldebex.smsparser.dto;

public final class DtoResourceIds {
   private DtoResourceIds() {
   }
}
