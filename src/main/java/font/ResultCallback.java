/*
 * Delivers a FontResult in one of two ways, chosen by kind. Kind 0 hands it to the single
 * FontResultReceiver held in payload. Any other kind treats payload as a key into
 * FontLoader.pendingRequests and delivers to every consumer listed there.
 */
package font;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultCallback implements Consumer {
    public final int kind;
    public final Object payload;

    public ResultCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                FontResult result = (FontResult) obj;
                dispatchResult(result);
                break;
            }
            default: {
                FontResult result = (FontResult) obj;
                dispatchResult(result);
                break;
            }
        }
    }

    public final void dispatchResult(FontResult result) {
        switch (kind) {
            case 0: {
                // A null result becomes code -3 here, while the other branch passes null through
                // unchanged.
                if (result == null) {
                    result = new FontResult(-3);
                }
                FontResultReceiver receiver = (FontResultReceiver) payload;
                receiver.onFontResult(result);
                break;
            }
            default: {
                Object lockObject = FontLoader.lock;

                ArrayList pendingReceivers;
                // The list is removed while holding the lock, but the consumers run after the lock
                // is released. A second dispatch for the same key therefore finds nothing and
                // returns, and each consumer receives the same result object.
                synchronized (lockObject) {
                    SimpleArrayMap pendingReplies = FontLoader.pendingRequests;
                    pendingReceivers = (ArrayList) pendingReplies.getOrDefault((String) payload, null);
                    if (pendingReceivers == null) {
                        return;
                    }

                    pendingReplies.remove((String) payload);
                }

                for (int i = 0; i < pendingReceivers.size(); i++) {
                    ((Consumer) pendingReceivers.get(i)).accept(result);
                }
                break;
            }
        }
    }
}
