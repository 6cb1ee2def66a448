/*
 * Fixes HashUtil.md5: the digest is lowercase hex, spaces are removed before hashing so " a b c"
 * gives the same digest as "abc", and a null input returns an empty result instead of throwing.
 */
package app.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilTest {
    @Test
    public void md5IsLowerHexOfTheTextWithoutSpaces() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5(" a b c"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""));
        assertEquals("", HashUtil.md5(null));
    }
}
