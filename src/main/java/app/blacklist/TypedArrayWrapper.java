package app.blacklist;

import B.f_2;

import C.ResourcesCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.activity.g_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.u_2;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;

import e0.e_2;

import g0.t_2;

import h0.RoomDatabase;
import h0.RoomSQLiteQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import k.a0_2;
import k.y_2;

import app.sms.util.ConversationUtils;

import app.viewmodel.ResourceHelper;

import r1.p_2;

/**
 * The three Object fields hold different things depending on the constructor and are cast in each
 * method. A method works only if they hold what it casts to. findNotificationByAddress needs a
 * RoomDatabase in context, getLastKnownLocation a LocationManager in attributes, and
 * postOnLifecycle a u_2 in context and a Handler in attributes. The styled-attribute getters need
 * the Context and TypedArray constructor.
 */
public final class TypedArrayWrapper implements p_2 {

    public static TypedArrayWrapper instance;
    public Object context;
    public Object attributes;
    public Object cachedValue;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.attributes = typedArray;
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] iArr) {
        // The TypedArray must be released with recycle2 when the caller is done with it.
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, iArr));
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet attributeSet, int[] iArr, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attributeSet, iArr, defStyleAttr, defStyleRes));
    }

    public final boolean getBoolean2(int index, boolean defValue) {
        return ((TypedArray) this.attributes).getBoolean(index, defValue);
    }

    public final NotificationModel findNotificationByAddress(String address) {
        // SQLite matches column names case-insensitively, so `address` refers to the Address
        // column.
        RoomSQLiteQuery query = RoomSQLiteQuery.e(1, "SELECT * FROM Notifications WHERE address == ?");
        query.k(1, address);
        RoomDatabase database = (RoomDatabase) this.context;
        database.b();
        Cursor cursor = t_2.m(database, query);
        NotificationModel model;
        try {
            int idIndex = e_2.i(cursor, "_id");
            int addressIndex = e_2.i(cursor, "Address");
            int showNotificationNPIndex = e_2.i(cursor, "showNotificationNP");
            int showNotificationPIndex = e_2.i(cursor, "showNotificationP");
            int autoCloseNPIndex = e_2.i(cursor, "autoCloseNP");
            int autoClosePIndex = e_2.i(cursor, "autoCloseP");
            int markAsReadNPIndex = e_2.i(cursor, "markAsReadNP");
            int markAsReadPIndex = e_2.i(cursor, "markAsReadP");
            // Only the first matching row is read. No match returns null.
            if (cursor.moveToFirst()) {
                model = new NotificationModel();
                model.setId(cursor.getLong(idIndex));
                model.setAddress(cursor.getString(addressIndex));
                // Flags are stored as integers, and any nonzero value is true.
                model.setShowNotificationNP(cursor.getInt(showNotificationNPIndex) != 0);
                model.setShowNotificationP(cursor.getInt(showNotificationPIndex) != 0);
                model.setAutoCloseNP(cursor.getInt(autoCloseNPIndex) != 0);
                model.setAutoCloseP(cursor.getInt(autoClosePIndex) != 0);
                model.setMarkAsReadNP(cursor.getInt(markAsReadNPIndex) != 0);
                model.setMarkAsReadP(cursor.getInt(markAsReadPIndex) != 0);
            } else {
                model = null;
            }
        } finally {
            cursor.close();
            query.f();
        }
        return model;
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
        if (!found) {
            ConversationModel conversationFromThreadId = ConversationUtils.loadConversation((Context) this.context, threadId);
            if (conversationFromThreadId != null) {
                ((List) this.cachedValue).add(conversationFromThreadId);
            }
        }
        // Searches again so that an entry just added is returned. If loadConversation gives null,
        // nothing is cached, the method returns null, and the next call tries to load again.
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
        // A resource reference goes through ResourceHelper. An inline value or a missing attribute
        // falls back to TypedArray.getDrawable, which returns null when the attribute is absent.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceHelper.getDrawable((Context) this.context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public final Typeface getFont(int index, int style, a0_2 fontCallback) {
        int resourceId = ((TypedArray) this.attributes).getResourceId(index, 0);
        // An id of 0 means the attribute is absent or not a resource reference, so no font is
        // loaded.
        if (resourceId == 0) {
            return null;
        }
        // The TypedValue is created on first use and reused by later calls.
        if (((TypedValue) this.cachedValue) == null) {
            this.cachedValue = new TypedValue();
        }
        Context context = (Context) this.context;
        TypedValue typedValue = (TypedValue) this.cachedValue;
        ThreadLocal threadLocal = ResourcesCompat.a;
        // A restricted context gets null instead of a font.
        if (context.isRestricted()) {
            return null;
        }
        return ResourcesCompat.c(context, resourceId, typedValue, style, fontCallback, true, false);
    }

    /**
     * Unlike getDrawable, this returns null when the attribute has no resource id instead of
     * falling back to an inline value. The lookup is synchronized on the shared manager.
     */
    public final Drawable getCachedDrawable(int index) {
        if (((TypedArray) this.attributes).hasValue(index)) {
            int resourceId = ((TypedArray) this.attributes).getResourceId(index, 0);
            if (resourceId != 0) {
                y_2 manager = y_2.a();
                Context context = (Context) this.context;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.a.g(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    public final int getInt2(int index, int defValue) {
        return ((TypedArray) this.attributes).getInt(index, defValue);
    }

    public final Location getLastKnownLocation(String provider) {
        Object locationManager = this.attributes;
        try {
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
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                // If the lookup returns null, it falls through to the TypedArray's own value.
                ColorStateList c = f_2.c((Context) this.context, resourceId);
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
    public final void postOnLifecycle(m_2 lifecycleEvent) {
        // cachedValue keeps only the latest runnable. The previous one runs synchronously before
        // it is replaced, so events keep their order.
        W_2 lastRunnable = (W_2) cachedValue;
        if (lastRunnable != null) {
            lastRunnable.run();
        }
        W_2 runnable = new W_2((u_2) this.context, lifecycleEvent);
        this.cachedValue = runnable;
        ((Handler) this.attributes).postAtFrontOfQueue(runnable);
    }

    /**
     * Never returns normally: if g_2.r returns, throw null raises a NullPointerException.
     */
    @Override
    public final Object h() {
        g_2.r(this.context);
        throw null;
    }

    /**
     * After this call the TypedArray must not be read again, so every getter on this wrapper
     * becomes invalid.
     */
    public final void recycle2() {
        ((TypedArray) this.attributes).recycle();
    }

    /**
     * All fields start as null. Methods that cast and use them throw until they are assigned,
     * except that getFont creates its own TypedValue.
     */
    public TypedArrayWrapper() {}
}
