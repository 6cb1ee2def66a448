/*
 * Maps one o000oOoO_2 to another as RequestInterceptor does, but the callback also receives an
 * OooO00o instance.
 */
package http.callback;

import baseokhttp3.o000oOoO_2;

import com.kongzue.baseokhttp.OooO00o;

public interface RequestInterceptorWithContext {
    
    /**
     * 该回调返回一个新的 o000oOoO_2 并覆盖当前要发起的请求
     */
    o000oOoO_2 intercept(OooO00o baseOkHttp, o000oOoO_2 request);
    
}
