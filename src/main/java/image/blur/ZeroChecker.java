/*
 * Reports whether any of the given ints is zero; called with no arguments, it returns false.
 */
package image.blur;

public final class ZeroChecker {
    public static boolean containsZero(int... dimensions) {
        for (int n : dimensions) {
            if (n == 0) {
                return true;
            }
        }
        return false;
    }
}
