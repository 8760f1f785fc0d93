package common;

public final class Utils {
    /**
     * The address of the conversation on screen, null when none is open.
     */
    public static String activeAddress;
}
