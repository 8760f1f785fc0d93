package sms.details

/**
 * Told when the data behind a PageLoader or RangeLoader has changed, so that the pages built from it
 * are loaded again.
 */
interface SourceChangeListener {
    fun onSourceChanged()
}
