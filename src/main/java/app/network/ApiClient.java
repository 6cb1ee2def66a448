/*
 * Holds one shared Retrofit instance and runs the Observables it produces. createService turns an
 * endpoint interface into calls against ApiConstants.baseUrl. request subscribes on the io
 * scheduler and delivers on the Android main thread, and an ApiObserver passes each event on to
 * the callback.
 */
package app.network;

import android.content.Context;

import com.dornera.smalltoolbox.base.Application;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.constants.ApiConstants;

public class ApiClient {

    /**
     * Built once when the class loads, so ApiConstants.baseUrl and Application.mOkHttpClient must
     * already hold their final values by then.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConstants.baseUrl)
            .client(Application.mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static <T> void request(Context context, Observable<T> call, SmsTokenCallback<T> callback,String requestName) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<>(callback, context,requestName));
    }

}
