package app.notify;

/**
 * A file job stopped because a storage permission is missing.
 */
public final class PermissionDeniedException extends Exception {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
