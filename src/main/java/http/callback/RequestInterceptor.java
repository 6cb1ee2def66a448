/*
 * One-method callback that maps a o000oOoO_2 value to another o000oOoO_2.
 */
package http.callback;

import baseokhttp3.o000oOoO_2;

public interface RequestInterceptor {
    
    /**
     * 该回调返回一个新的 o000oOoO_2 并覆盖当前要发起的请求
     */
    o000oOoO_2 intercept(o000oOoO_2 request);
    
}
