/*
 * Receives request outcomes from ApiObserver: onSuccess for code 1, onFailed for errors, onResult
 * otherwise.
 */
package app.network;

import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.SmsToken;

public interface SmsTokenCallback<T>{

    Tokens onSuccess(T t);

    void onFailed(String msg);

    void onResult(BaseBean<SmsToken> result);

}
