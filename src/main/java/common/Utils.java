package common;

/**
 * Holds the address of the conversation on screen. The incoming and delivered notifications are
 * skipped for it.
 */
public final class Utils {
    // Written on the main thread by ConversationFragment, read by the workers.
    public static volatile String activeAddress;

    private Utils() {
    }
}
