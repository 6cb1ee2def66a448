/*
 * One-method callback that maps a o000oOoO_2.OooO0O0_2 value to another of the same type.
 */
package http.callback;

import baseokhttp3.o000oOoO_2;

public interface BodyInterceptor {
    
    /**
     * 该回调返回一个新的 o000oOoO_2.OooO0O0_2 并覆盖传入的对象
     */
    o000oOoO_2.OooO0O0_2 intercept(o000oOoO_2.OooO0O0_2 body);
    
}
