// Stand-in for a type of the BaseOkHttp library (not served): http/callback only names it in
// signatures, so the type alone.
package baseokhttp3;

public class o000oOoO_2 {
    public static class OooO0O0_2 {
    }
}
