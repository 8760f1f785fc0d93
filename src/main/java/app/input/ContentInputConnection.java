/*
 * Wraps an InputConnection so that content committed by an input method is first offered to a
 * ClickRouter and passed to the wrapped connection only when the router returns false.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ClickRouter router;

    public ContentInputConnection(InputConnection inputConnection, ClickRouter clickRouter) {
        // The false argument creates the wrapper as not mutable.
        super(inputConnection, false);
        this.router = clickRouter;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat holder;
        // Below API 25, or when the info is null, the router receives a null holder.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            holder = InputContentInfoCompat.wrap(inputContentInfo);
        } else {
            holder = null;
        }
        if (this.router.onCommitContent(holder, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
