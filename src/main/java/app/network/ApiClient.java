package app.network;

import android.content.Context;

import com.dornera.smalltoolbox.base.Application;

import reactive.ApiCall;

import ui.MainThread;

import schedulers.ThreadPools;

import converter.GsonConverters;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.constants.ApiConstants;

public class ApiClient {

    /**
     * Shares Application.mOkHttpClient, so its interceptors apply to every service created here.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConstants.baseUrl)
            .client(Application.mOkHttpClient)
            .addConverterFactory(GsonConverters.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.OooO0Oo())
            .build();

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the call on the io pool and delivers results on the main thread, where ApiObserver
     * shows and dismisses the loading dialog.
     */
    public static <T> void request(Context context, ApiCall<T> call, SmsTokenCallback<T> callback,String requestName) {
        call.subscribeOn(ThreadPools.io())
                .observeOn(MainThread.mainThread())
                .subscribe(new ApiObserver<>(callback, context,requestName));
    }

}
