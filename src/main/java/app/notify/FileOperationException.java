package app.notify;

/**
 * A backup file or folder could not be created, written, listed or deleted.
 */
public final class FileOperationException extends Exception {
    public FileOperationException(String message) {
        super(message);
    }
}
