/*
 * Turns the events of one request into loading-indicator changes and callback calls, choosing by
 * the request name from ApiConstants. onSubscribe shows the loader unless the name is one of three
 * quiet queries. onComplete hides it except for the static-type and category queries. onError runs
 * onComplete, hides the loader for static-type too, then passes a readable error message to the
 * callback unless the activity is finishing. onNext reads every reply as a BaseBean and picks the
 * callback method by its code.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.others.utils.RetrofitException;

import app.util2.AdLoadHelper;
import app.constants.ApiConstants;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class ApiObserver<T> implements Observer<T> {

    public SmsTokenCallback<T> callback;
    public String requestName;
    public Context context;
    public Activity activity;

    public ApiObserver(final SmsTokenCallback<T> callback, Context context, String requestName) {
        this.callback = callback;
        // The context passed in must be an Activity, since it owns the loading dialog and answers
        // the finishing check.
        this.activity = (Activity) context;
        this.requestName = requestName;
        Log.d("requstName",requestName);
        this.context = context;
    }

    @Override
    public void onComplete() {
        Log.d("onSubscribe","4");
        Log.e("onComplete",requestName);
        if (ApiConstants.queryStaticTypeText.equals(requestName)) {
            Log.d("onSubscribe","5");
        }else {
            if(!ApiConstants.queryCategoryText.equals(requestName))
                AdLoadHelper.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        onComplete();
        if (ApiConstants.queryStaticTypeText.equals(requestName)) {
            AdLoadHelper.hideLoading();
        }
        if (callback != null && !activity.isFinishing()) {
            callback.onFailed(RetrofitException.create(e, context).message);
        }
    }

    @Override
    public void onNext(T t) {
        Log.d("onSubscribe","3");
        BaseBean baseBean = (BaseBean) t;
        // A code of 1 counts as success; any other code, such as 0 or 401, goes to onResult with
        // the bean.
        if (baseBean.getCode() == 1) {
            callback.onSuccess(t);
        } else {
            callback.onResult(baseBean);
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        if (ApiConstants.memberShipInfoText.equals(requestName)||ApiConstants.queryNewAppText.equals(requestName)||ApiConstants.queryLikeStatusText.equals(requestName)) {
            //不需要再显示正在请求中
            Log.d("onSubscribe","2");
        } else {
            if (ApiConstants.queryStaticTypeText.equals(requestName)) {
                Log.e("clickTime2_1",""+System.currentTimeMillis());
            }
            AdLoadHelper.showLoading(activity, "");
            Log.d("onSubscribe","1");
        }
    }

}
