// Stand-in for a type of the BaseOkHttp library (not served): http/callback only names it in
// signatures, so the type alone.
package baseokhttp3;

public class Oooo0_2 {
    public static class OooO00o {
    }
}
