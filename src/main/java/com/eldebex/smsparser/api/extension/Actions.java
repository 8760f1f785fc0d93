/*
 * Intent action strings of the extension API: one for binding an extension, one announcing that
 * data changed.
 */
package com.eldebex.smsparser.api.extension;

/**
 * Intent actions of the extension API.
 */
public class Actions {

    public static final String BIND_EXTENSION =
            "com.eldebex.smsparser.extension.api.action.BIND_EXTENSION";

    public static final String DATA_UPDATED =
            "com.eldebex.smsparser.extension.api.action.DATA_UPDATED";

}
