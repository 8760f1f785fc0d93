package com.eldebex.smsparser.cleversms.register;

import app.register.RegisterProvider;

import details.SessionHandler;
import details.SmsSession;

import V1.f_2;

import android.content.Context;

import androidx.lifecycle.r_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsRegister implements r_2 {
    /**
     * Built once, when the class loads, from RegisterProvider.instance.
     */
    public static final f_2 holder;
    public SessionHandler handler;
    public final ArrayList<SmsSession> sessions = new ArrayList();

    private SmsRegister() {
    }

    // Returns the session with the given id, creating and registering a new one if none exists.
    public final SmsSession requireSession(Context context, long id, boolean repository) {
        Object next;
        // The search is linear and unsynchronized, so concurrent callers could add two sessions
        // with the same id.
        Iterator<SmsSession> iterator = this.sessions.iterator();
        while (true) {
            if (iterator.hasNext()) {
                next = iterator.next();
                if (Long.valueOf(((SmsSession) next).id).equals(Long.valueOf(id))) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        SmsSession session = (SmsSession) next;
        // The repository flag only matters when a new session is created. An existing session is
        // returned unchanged whatever flag is passed.
        if (session == null) {
            session = new SmsSession(context, id, repository);
            this.sessions.add(session);
        }
        return session;
    }

    public SmsRegister(int i) {
        this();
    }

    static {
        holder = new f_2(RegisterProvider.instance);
    }
}
