/*
 * Fetches SMS authentication credentials from the API with a blocking Retrofit call and copies
 * them into a Tokens object. execute runs synchronously on the calling thread, so this method must
 * not be called on Android's main thread. An unsuccessful HTTP status, a missing body or data, a
 * code other than OK, or an IOException all lead to null, so callers must check the return value.
 */
package app.smsauth;

import android.content.Context;
import android.util.Log;

import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.SmsToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.service.ApiService;

import app.network.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class SmsTokenFetcher {

    public static Tokens fetchTokens(Context context) throws IOException {

        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<BaseBean<SmsToken>> call = apiService.getSmsToken();
        Response<BaseBean<SmsToken>> response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                BaseBean<SmsToken> info = response.body();
                // Each link is checked before use. The literal sits on the left, so a null code
                // fails the comparison instead of throwing.
                if (info != null && info.getData() != null && "OK".equals(info.getData().getCode())) {

                    String bizToken = info.getData().getTokenInfo().getBizToken();
                    // Treated as epoch milliseconds, which is what the Date constructor in the log
                    // line below expects.
                    long expiredTimeMills = info.getData().getTokenInfo().getExpiredTimeMills();
                    String accessKeyId = info.getData().getTokenInfo().getAccessKeyId();
                    String accessKeySecret = info.getData().getTokenInfo().getAccessKeySecret();
                    String stsToken = info.getData().getTokenInfo().getStsToken();
                    Tokens tokens = new Tokens();
                    tokens.setExpiredTimeMills(expiredTimeMills);
                    tokens.setBizToken(bizToken);

                    tokens.setAccessKeyId(accessKeyId);
                    tokens.setAccessKeySecret(accessKeySecret);
                    tokens.setStsToken(stsToken);
                    Log.e("xxffc", "time" + expiredTimeMills);
                    Log.e("xxffc", "Tokens received");
                    Log.e("xxffc", "SmsAuthTokens:expiredTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(expiredTimeMills)));

                    return tokens;
                }
            }else{
                // Only non-2xx statuses are logged. A 2xx response with unusable data falls
                // through to return null without a log entry.
                Log.e("refreshSmsTokenApi", "Request failed with code: " + response.code());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;

    }
}
