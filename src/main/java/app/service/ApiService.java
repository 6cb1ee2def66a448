/*
 * Retrofit declarations of the backend endpoints. Most return RxJava Observables that callers
 * subscribe to, and getSmsToken returns a Call that is executed or enqueued once.
 */
package app.service;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.dornera.smalltoolbox.bean.NewAppBean;
import com.dornera.smalltoolbox.bean.SmsToken;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls, relative to ApiConstants.baseUrl.
 */
public interface ApiService {

    /**
     * The caller builds the RequestBody itself, so the serialized bytes and the media type come
     * from the caller and not from a converter.
     */
    @POST("feedback/submit")
    Observable<BaseBean> submitFeedback(@Body RequestBody body);

    @GET("user/getMemberShipInfo")
    Observable<BaseBean<MemberShipBean>> getMemberShip();

    /**
     * Every query value is a String. Retrofit leaves out a parameter whose value is null.
     */
    @GET("app/getNewApp")
    Observable<BaseBean<NewAppBean>> getNewApp(@Query("userid") String userid, @Query("sign") String sign, @Query("ts") String ts, @Query("num") String num);

    @POST("user/oneKeyLogin")
    Observable<BaseBean> getPhoneNumber(@Body RequestBody body);

    @POST("user/smsLogin")
    Observable<BaseBean> verifySms(@Body RequestBody body);

    /**
     * The boxed Integer parameters may be null, and Retrofit then drops them from the query.
     */
    @GET("pay/weixin")
    Observable<BaseBean<WeiXinPayMessageBean>> getWeiXinPayMessage(@Query("payType") Integer payType, @Query("id") String id, @Query("termType") Integer termType);

    /**
     * Unlike the others this returns a Call, which runs only when execute or enqueue is called and
     * can be used once.
     */
    @GET("sms/getToken")
    Call<BaseBean<SmsToken>> getSmsToken();
}
