/*
 * Kinds of change between a loaded item and a placeholder slot.
 */
package app.flow;

public enum PlaceholderChange {
  ITEM_TO_PLACEHOLDER,

  PLACEHOLDER_TO_ITEM,

  PLACEHOLDER_POSITION_CHANGE;
}
