package app.sms;

/**
 * Outcome of sending one SMS: whether it went out, the error text when it did not, and the thread
 * the sent message belongs to.
 */
public final class SmsSendResult {
    public boolean success;
    public String message;
    public Long threadId;
}
