/*
 * Gson type token that captures the generic type Map of String keys to values of any type.
 */
package com.eldebex.smsparser.core.manager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class BackupFileType extends TypeToken<Map<String, ? extends Object>> {
}
