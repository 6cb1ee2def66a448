/*
 * Builds random strings for nonces and an md5 signature over request parameters. The caller
 * supplies userId, timestamp and nonce, and the backend must rebuild the same string to check it.
 */
package app.common;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import app.hash.HashUtil;

/**
 * Nonce and request sign shared by the app and the backend.
 */
public class SignatureUtils {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random string of the given length: digits only, or letters and digits. */
    public static String randomString(boolean digitsOnly, int length) {
        String chars = digitsOnly ? DIGITS : LETTERS;
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn on its own, with nextInt giving an index from 0 to
        // chars.length()-1. A length of 0 gives an empty string, and a negative length throws in
        // the StringBuilder constructor.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * md5 of the parameters sorted by name, then userId, timestamp and nonce, as "k=v" joined by "&".
     */
    public static String sign(Context context, Map<String, String> params, String userId, String timestamp, String nonce) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The TreeMap copy sorts keys in natural String order, so equal maps sign the same
            // however they were built. For example {b=2, a=1} with userId u, timestamp 10 and
            // nonce x gives "a=1&b=2&userId=u&timestamp=10&nonce=x". A null key throws here.
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // Null values are appended as the text "null". With null or empty params, only this fixed
        // tail is hashed.
        sb.append("userId=").append(userId).append("&timestamp=").append(timestamp).append("&nonce=").append(nonce);
        return HashUtil.md5(sb.toString());
    }
}
