/*
 * Returns the lowercase hex MD5 of a string with spaces removed; null input or a missing MD5
 * provider gives an empty string.
 */
package app.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String md5(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        if (str != null) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(str.replaceAll(" ", "").getBytes());
                for (byte b : digest) {
                    // Masking turns a signed byte such as -1 into 255, which prints as "ff".
                    int i = b & 255;
                    String s = Integer.toHexString(i);
                    // Pads single digits, e.g. 10 gives "a" then "0a", so a full digest is 32
                    // characters.
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    stringBuilder.append(s);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
