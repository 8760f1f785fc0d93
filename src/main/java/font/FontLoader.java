/*
 * Fetches a font family through FontsContractCompat, reduces its statuses to one result code and
 * caches each typeface it builds. requestFont checks the LRU cache first, then fetches, then maps
 * the family and per-font codes. It builds the typeface only when the code is 0, and only that
 * success path writes to the cache. The class also holds a one-thread executor and a lock-guarded
 * map of pending requests that ResultCallback drains.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    /**
     * Built typefaces are cached by cacheId, in a cache created with 16.
     */
    public static final LruCache typefaceCache = new LruCache(16);
    /**
     * At most one worker thread exists, so queued tasks run one after another in submission order.
     * The deque is unbounded, and with core size 0 and core timeout allowed, an idle thread ends
     * after 10000 ms.
     */
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    /**
     * Keyed by a string; ResultCallback reads and removes entries only while holding lock.
     */
    public static final SimpleArrayMap pendingRequests;

    static {
        NamedThreadFactory factory = new NamedThreadFactory();
        factory.name = "fonts-androidx"; // THREAD_NAME
        factory.priority = 10;           // THREAD_PRIORITY_BACKGROUND
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                0,                                 // CORE_POOL_SIZE
                1,                                 // MAX_POOL_SIZE
                10000,                             // KEEP_ALIVE
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(),       // WORK_QUEUE
                factory
        );
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingRequests = new SimpleArrayMap();
    }

    public static FontResult requestFont(String cacheId, Context context, FontRequest request, int style) {
        LruCache cache = typefaceCache;
        Typeface cached = (Typeface) cache.get(cacheId);
        if (cached != null) {
            return new FontResult(cached);
        }

        // A NameNotFoundException from the fetch becomes code -1 without touching the cache.
        FontsContractCompat.FontFamilyResult familyResult;
        try {
            familyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }

        FontsContractCompat.FontInfo[] fonts = familyResult.getFonts();
        int familyStatusCode = familyResult.getStatusCode();
        // A nonzero family status of 1 gives -2, and any other nonzero status gives -3. Status 0
        // with no fonts gives 1. Otherwise the first font with a nonzero code decides: a negative
        // code becomes -3 and a positive one is kept. Example: status 0 with font codes [0, 3]
        // gives 3.
        int errorCode = 1;
        if (familyStatusCode != 0) {
            if (familyStatusCode == 1) {
                errorCode = -2;
            } else {
                errorCode = -3;
            }
        } else {
            if (fonts == null || fonts.length == 0) {
                errorCode = 1;
            } else {
                errorCode = 0;
                for (FontsContractCompat.FontInfo font : fonts) {
                    int fontError = font.getResultCode();
                    if (fontError != 0) {
                        if (fontError < 0) {
                            errorCode = -3;
                        } else {
                            errorCode = fontError;
                        }
                        break;
                    }
                }
            }
        }

        if (errorCode != 0) {
            return new FontResult(errorCode);
        }

        // A null typeface after a successful fetch is reported as -3 and is not cached.
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface != null) {
            cache.put(cacheId, typeface);
            return new FontResult(typeface);
        }
        return new FontResult(-3);
    }
}
