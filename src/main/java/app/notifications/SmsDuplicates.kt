package app.notifications

/**
 * Remembers when each sender and text last arrived, so the same message delivered twice within a
 * few seconds is told apart from a new one.
 */
object SmsDuplicates {
    private const val WINDOW_MILLIS = 10_000L

    private val received = HashMap<String, Long>()

    /**
     * Records this message and tells whether the same sender sent the same text within the
     * window before.
     */
    @Synchronized
    fun isDuplicate(sender: String, body: String): Boolean {
        val now = System.currentTimeMillis()
        // Entries older than the window can no longer match and are dropped.
        received.values.removeAll { now - it > WINDOW_MILLIS }
        val key = sender + "\n" + body
        val duplicate = received.containsKey(key)
        received[key] = now
        return duplicate
    }
}
