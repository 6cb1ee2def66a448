package app.common;

public class CountFormatter {

    /**
     * Positive counts up to 10000 are printed unchanged. Zero and negative counts give "-1".
     */
    public static String format(int count) {
        if (count > 0 && count <= 10000) {
            return String.valueOf(count);
        } else if (count > 10000) {
            //万
            int i = count / 10000;
            // Keeps only the thousands digit, truncated, e.g. 12345 gives "1.2w".
            int j = count - i * 10000;
            int m = j / 1000;
            return i + "." + m + "w";
        }
        return "-1";
    }
}
