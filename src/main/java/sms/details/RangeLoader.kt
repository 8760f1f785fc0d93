package sms.details

/**
 * Items read as a range of positions over an open cursor (one conversation's messages).
 */
abstract class RangeLoader<T> {
    @JvmField
    var listener: SourceChangeListener? = null

    abstract fun load(start: Int, count: Int): List<T>
}
