/*
 * Keeps a Context, set by ContextHolderFactory, reachable through HOLDER.
 */
package app.notify;

import android.content.Context;

import app.core.SingletonHolder;

public final class ContextHolder {
    public static final SingletonHolder<ContextHolder, Context> HOLDER = new SingletonHolder<>(ContextHolderFactory.FACTORY);
    public Context context;
}
