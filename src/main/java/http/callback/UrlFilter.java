/*
 * One-method callback that maps a Oooo0_2.OooO00o value to another of the same type.
 */
package http.callback;

import baseokhttp3.Oooo0_2;

public interface UrlFilter {
    
    Oooo0_2.OooO00o filter(Oooo0_2.OooO00o url);
    
}
