/*
 * Formats a positive count as text, shortening counts above 10000.
 */
package app.common;

public class CountFormatter {

    public static String format(int count) {
        if (count > 0 && count <= 10000) {
            return String.valueOf(count);
        } else if (count > 10000) {
            //万
            int tenThousands = count / 10000;
            // For 23456: 2, remainder 3456, thousands 3, giving "2.3w"; zero and negatives give
            // "-1".
            int remainder = count - tenThousands * 10000;
            int thousands = remainder / 1000;
            return tenThousands + "." + thousands + "w";
        }
        return "-1";
    }
}
