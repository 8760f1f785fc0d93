package sms.details

/**
 * Items read page by page from a start position (the conversation list).
 */
abstract class PageLoader<T> {
    @JvmField
    var listener: SourceChangeListener? = null

    abstract fun load(start: Int, count: Int): List<T>
}
