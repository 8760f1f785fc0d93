package com.eldebex.smsparser.cleversms.register;

import app.register.RegisterProvider;

import sms.details.ConversationCache;
import sms.details.MessageSource;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsRegister {
    /**
     * Built once, when the class loads, from RegisterProvider.instance.
     */
    public static final Lazy holder;
    public ConversationCache conversationCache;
    public final ArrayList<MessageSource> sessions = new ArrayList();

    public static SmsRegister getInstance() {
        return (SmsRegister) holder.getValue();
    }

    private SmsRegister() {
    }

    // Returns the session with the given threadId, creating and registering a new one if none exists.
    public final MessageSource getOrCreateSession(Context context, long threadId, boolean hasParsers) {
        Object next;
        // The search is linear and unsynchronized, so concurrent callers could add two sessions
        // with the same threadId.
        Iterator<MessageSource> iterator = this.sessions.iterator();
        while (true) {
            if (iterator.hasNext()) {
                next = iterator.next();
                if (Long.valueOf(((MessageSource) next).threadId).equals(Long.valueOf(threadId))) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        MessageSource session = (MessageSource) next;
        // The hasParsers flag only matters when a new session is created. An existing session is
        // returned unchanged whatever flag is passed.
        if (session == null) {
            session = new MessageSource(context, threadId, hasParsers);
            this.sessions.add(session);
        }
        return session;
    }

    public SmsRegister(int i) {
        this();
    }

    static {
        holder = LazyKt.lazy(RegisterProvider.instance);
    }
}
