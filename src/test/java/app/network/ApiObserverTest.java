/*
 * Tests how ApiObserver routes responses and shows its loading dialog, and which messages
 * RetrofitException gives for each error type. A recording SmsTokenCallback writes every call as
 * text, so a single list shows their order. bean builds a BaseBean from JSON with the given code
 * and message m plus that code.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.others.utils.RetrofitException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nirvana.prd.sms.auth.Tokens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.constants.ApiConstants;
import io.reactivex.disposables.Disposables;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    private final List<String> calls = new ArrayList<>();
    private final SmsTokenCallback<BaseBean> callback = new SmsTokenCallback<BaseBean>() {
        @Override
        public Tokens onSuccess(BaseBean bean) {
            calls.add("success " + bean.getMessage());
            return null;
        }

        @Override
        public void onFailed(String msg) {
            calls.add("failed " + msg);
        }

        @Override
        public void onResult(BaseBean result) {
            calls.add("result " + result.getCode());
        }
    };

    private static BaseBean bean(int code) {
        return new Gson().fromJson("{\"code\":" + code + ",\"message\":\"m" + code + "\"}", BaseBean.class);
    }

    @Test
    public void routesByCodeAndShowsTheLoadingDialogWhileRunning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument labels the request; with an ordinary label the observer shows a
        // loading dialog as soon as it is subscribed.
        ApiObserver<BaseBean> observer = new ApiObserver<>(callback, activity, "用户反馈");
        observer.onSubscribe(Disposables.empty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Code 1 goes to onSuccess and code 0 goes to onResult, as the expected list shows.
        observer.onNext(bean(1));
        observer.onNext(bean(0));
        observer.onComplete();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Errors go to onFailed with RetrofitException's text; a timeout gives the timeout
        // message.
        observer.onError(new SocketTimeoutException());
        assertEquals(List.of("success m1", "result 0", "failed 请求超时，请稍后重试"), calls);

        ShadowDialog.reset();
        // The membership-info label shows no dialog, so that query runs without one.
        new ApiObserver<>(callback, activity, ApiConstants.memberShipInfoText).onSubscribe(Disposables.empty());
        assertNull(ShadowDialog.getLatestDialog());

        calls.clear();
        // Once the activity is finishing, even an error reaches no callback.
        activity.finish();
        new ApiObserver<>(callback, activity, "用户反馈").onError(new ConnectException());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void retrofitExceptionMessages() {
        Context c = RuntimeEnvironment.getApplication();
        // HTTP errors put the status code into the message; other types map to fixed texts, and
        // anything not recognised, a NullPointerException here, gets the unknown-error text.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals("服务器错误(500)", RetrofitException.create(http, c).message);
        assertEquals("请求超时，请稍后重试", RetrofitException.create(new SocketTimeoutException(), c).message);
        assertEquals("网络连接失败，请检查网络", RetrofitException.create(new ConnectException(), c).message);
        assertEquals("数据解析错误", RetrofitException.create(new JsonSyntaxException("x"), c).message);
        assertEquals("未知错误", RetrofitException.create(new NullPointerException(), c).message);
    }
}
