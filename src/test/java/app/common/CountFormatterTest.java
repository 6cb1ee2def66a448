/*
 * Fixes CountFormatter.format: counts of zero or less give -1, counts up to 10000 stay plain, and
 * larger counts become tens of thousands with one decimal, cut off rather than rounded (12999
 * gives 1.2w).
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {
    @Test
    public void formatsCountsAndTensOfThousands() {
        assertEquals("-1", CountFormatter.format(0));
        assertEquals("-1", CountFormatter.format(-3));
        assertEquals("7", CountFormatter.format(7));
        assertEquals("10000", CountFormatter.format(10000));
        assertEquals("1.2w", CountFormatter.format(12999));
        assertEquals("10.0w", CountFormatter.format(100500));
    }
}
