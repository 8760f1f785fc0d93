/*
 * Holds no members and cannot be instantiated, since its only constructor is private.
 */
package com.eldebex.smsparser.api.parser;

public final class ParserApiResourceIds {
    private ParserApiResourceIds() {
    }
}
