/*
 * An android.util.LruCache from String keys to Bitmaps that counts each entry in kilobytes. The
 * size given to the constructor is therefore a budget in KB, not a number of entries.
 */
package app.notify;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override // android.util.LruCache
    public int sizeOf(String key, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Integer division rounds down, e.g. a 100 by 100 ARGB_8888 bitmap is 40000 bytes and
        // counts as 39, and a bitmap under 1024 bytes counts as 0.
        return bitmap.getByteCount() / 1024;
    }
}
