/*
 * Maps one o000oOoO_2.OooO0O0_2 value to another as BodyInterceptor does, but the callback also
 * receives an OooO00o instance.
 */
package http.callback;

import baseokhttp3.o000oOoO_2;

import com.kongzue.baseokhttp.OooO00o;

public interface BodyInterceptorWithContext {
    
    /**
     * 该回调返回一个新的 o000oOoO_2.OooO0O0_2 并覆盖传入的对象
     */
    o000oOoO_2.OooO0O0_2 intercept(OooO00o baseOkHttp, o000oOoO_2.OooO0O0_2 body);
    
}
