/*
 * Wraps an Android TypedArray read from styled attributes and offers typed getters for it.
 * Drawables and colour state lists that hold a resource reference are resolved through AppCompat
 * and ContextCompat, and fonts through ResourcesCompat. The same three untyped fields are reused
 * by unrelated helpers: a cached conversation lookup by thread id, a guarded last-known-location
 * read, and posting of lifecycle events to a Handler. For attribute reading, obtain builds the
 * wrapper from a Context, the caller reads values, and then calls recycle2. After that the
 * TypedArray must not be read again.
 */
package app.blacklist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.eldebex.smsparser.cleversms.model.ConversationModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sms.util.ConversationUtils;

/**
 * The three Object fields hold different things depending on the constructor and are cast in each
 * method. A method works only if they hold what it casts to. findConversationByThreadId needs a
 * Context in context and a List in cachedValue, getLastKnownLocation a LocationManager in
 * attributes, and postOnLifecycle a LifecycleRegistry in context and a Handler in attributes. The
 * styled-attribute getters need the Context and TypedArray constructor.
 */
public final class TypedArrayWrapper {

    public static TypedArrayWrapper instance;
    public Object context;
    public Object attributes;
    public Object cachedValue;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.attributes = typedArray;
    }

    /**
     * The returned wrapper owns a TypedArray from obtainStyledAttributes, so call recycle2 once
     * reading is done.
     */
    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] iArr) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, iArr));
    }

    /**
     * defStyleAttr and defStyleRes supply defaults from the theme and from a style resource for
     * attributes the AttributeSet leaves unset. Either one may be 0 to skip that source.
     */
    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] iArr, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, iArr, defStyleAttr, defStyleRes));
    }

    public final boolean getBoolean2(int index, boolean defValue) {
        return ((TypedArray) this.attributes).getBoolean(index, defValue);
    }

    public TypedArrayWrapper(Runnable runnable) {
        this.attributes = new CopyOnWriteArrayList();
        this.cachedValue = new HashMap();
        this.context = runnable;
    }

    // Looks the thread up in the cached list, loading and caching it when it is not there yet.
    public final ConversationModel findConversationByThreadId(long threadId) {
        Iterator it;
        List list = (List) this.cachedValue;
        boolean found = false;
        if (!list.isEmpty()) {
            it = list.iterator();
            while (it.hasNext()) {
                if (((ConversationModel) it.next()).getThreadId() == threadId) {
                    found = true;
                    break;
                }
            }
        }
        // When the first scan misses, the conversation is loaded through the Context. A null
        // result is not cached, so the next call for that thread loads again.
        if (!found) {
            ConversationModel conversationFromThreadId = ConversationUtils.loadConversation((Context) this.context, threadId);
            if (conversationFromThreadId != null) {
                ((List) this.cachedValue).add(conversationFromThreadId);
            }
        }
        // The second scan returns the first cached match, so with duplicate thread ids the
        // earliest entry wins. It returns null only when the load also found nothing.
        it = ((List) this.cachedValue).iterator();
        while (it.hasNext()) {
            ConversationModel next = (ConversationModel) it.next();
            if (next.getThreadId() == threadId) {
                return next;
            }
        }
        return null;
    }

    public final int getDimensionPixelOffset2(int index, int defValue) {
        return ((TypedArray) this.attributes).getDimensionPixelOffset(index, defValue);
    }

    public final int getDimensionPixelSize2(int index, int defValue) {
        return ((TypedArray) this.attributes).getDimensionPixelSize(index, defValue);
    }

    public final Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.attributes;
        // A resource reference goes through AppCompatResources. An inline value or a missing attribute
        // falls back to TypedArray.getDrawable, which returns null when the attribute is absent.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context) this.context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public final Typeface getFont(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        // An attribute without a resource reference gives 0, and the method then returns null
        // without touching cachedValue.
        int resourceId = ((TypedArray) this.attributes).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        // cachedValue must be null or a TypedValue at this point. The TypedValue is created on
        // first use and reused by later font lookups.
        if (((TypedValue) this.cachedValue) == null) {
            this.cachedValue = new TypedValue();
        }
        Context context = (Context) this.context;
        TypedValue typedValue = (TypedValue) this.cachedValue;
        return ResourcesCompat.getFont(context, resourceId, typedValue, style, fontCallback);
    }

    public final int getInt2(int index, int defValue) {
        return ((TypedArray) this.attributes).getInt(index, defValue);
    }

    public final Location getLastKnownLocation(String provider) {
        Object locationManager = this.attributes;
        try {
            // A disabled provider gives null without any request for a location.
            if (((LocationManager) locationManager).isProviderEnabled(provider)) {
                return ((LocationManager) locationManager).getLastKnownLocation(provider);
            }
        } catch (Exception e) {
            Log.d("TwilightManager", "Failed to get last known location", e);
        }
        return null;
    }

    public final ColorStateList getColorStateList(int index) {
        TypedArray a = (TypedArray) this.attributes;
        // The lookup follows the same order as getDrawable. A resource reference is resolved
        // through ContextCompat, and a null from it, an id of 0 or an absent attribute falls back
        // to TypedArray.getColorStateList.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList c = ContextCompat.getColorStateList((Context) this.context, resourceId);
                if (c != null) {
                    return c;
                }
            }
        }
        return a.getColorStateList(index);
    }

    public final int getResourceId2(int index, int defValue) {
        return ((TypedArray) this.attributes).getResourceId(index, defValue);
    }

    public final String getString2(int index) {
        return ((TypedArray) this.attributes).getString(index);
    }

    public final CharSequence getText2(int index) {
        return ((TypedArray) this.attributes).getText(index);
    }

    public final boolean hasValue2(int index) {
        return ((TypedArray) this.attributes).hasValue(index);
    }

    // Runs any pending dispatch first, then posts the new event ahead of everything else in the queue.
    public final void postOnLifecycle(Lifecycle.Event lifecycleEvent) {
        // cachedValue holds the runnable from the previous call. It is null on the first call, so
        // that call only posts.
        ServiceLifecycleDispatcher.DispatchRunnable lastRunnable = (ServiceLifecycleDispatcher.DispatchRunnable) cachedValue;
        if (lastRunnable != null) {
            lastRunnable.run();
        }
        ServiceLifecycleDispatcher.DispatchRunnable runnable = new ServiceLifecycleDispatcher.DispatchRunnable((LifecycleRegistry) this.context, lifecycleEvent);
        // The new runnable replaces the stored one before it is posted, so the next call runs this
        // one first.
        this.cachedValue = runnable;
        ((Handler) this.attributes).postAtFrontOfQueue(runnable);
    }

    /**
     * After this call the TypedArray is handed back to the system, and none of the attribute
     * getters may be used on this wrapper again.
     */
    public final void recycle2() {
        ((TypedArray) this.attributes).recycle();
    }

    /**
     * This constructor leaves all three fields null, so they must be set before any method that
     * casts them. Only getFont and postOnLifecycle accept a null cachedValue.
     */
    public TypedArrayWrapper() {}
}
