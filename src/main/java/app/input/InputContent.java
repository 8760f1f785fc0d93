/*
 * Exposes IME-committed content as a description, content and link URIs, a raw object and a
 * permission request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContent {
    ClipDescription getDescription();

    Object getContent();

    Uri getContentUri();

    Uri getLinkUri();

    void requestPermission();
}
