package com.eldebex.smsparser.api.extension;

/**
 * The intent extras used in the API.
 */
public class Extra {

    /**
     * Extra holding the id.
     */
    public static final String EXTRA_ID = "com.eldebex.smsparser.extension.api.extra.id";

    /**
     * Extra holding the reason of the update.
     */
    public static final String EXTRA_REASON = "com.eldebex.smsparser.extension.api.extra.reason";

}
