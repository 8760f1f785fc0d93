package reply;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

/**
 * Reads the text typed into a notification's inline reply.
 */
public final class ReplyHelper {
    private ReplyHelper() {
    }

    // The results bundle of the RemoteInput, or null when the intent carries none.
    public static Bundle getRemoteInput(Intent intent) {
        return RemoteInput.getResultsFromIntent(intent);
    }
}
