/*
 * Wraps URLDecoder so that callers get null instead of an exception.
 */
package app.url;

import java.net.URLDecoder;

/**
 * Form-style decoding applies, so "+" becomes a space and "%2B" becomes "+".
 */
public class UrlDecoder {

    /**
     * Decodes a percent-encoded UTF-8 string; returns null when it is null or malformed.
     */
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
