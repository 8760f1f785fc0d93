/*
 * Implements InputContent over one platform InputContentInfo, either built from URIs and a
 * description or taken from a raw object, and passes every call through to it.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder implements InputContent {
    public final InputContentInfo inputContent;

    public InputContentHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // The first Uri is the content URI and the second the link URI, in the order of the
        // InputContentInfo constructor.
        this.inputContent = new InputContentInfo(uri, clipDescription, uri2);
    }

    @Override // app.input.InputContent
    public final ClipDescription getDescription() {
        return this.inputContent.getDescription();
    }

    @Override // app.input.InputContent
    public final Object getContent() {
        // Returns the wrapped platform object itself, so a holder's content can be given to the
        // Object constructor below.
        return this.inputContent;
    }

    @Override // app.input.InputContent
    public final Uri getContentUri() {
        return this.inputContent.getContentUri();
    }

    @Override // app.input.InputContent
    public final Uri getLinkUri() {
        return this.inputContent.getLinkUri();
    }

    @Override // app.input.InputContent
    public final void requestPermission() {
        this.inputContent.requestPermission();
    }

    public InputContentHolder(Object obj) {
        // The object must be an InputContentInfo, or the cast throws ClassCastException.
        this.inputContent = (InputContentInfo) obj;
    }
}
