/*
 * Attaches the stored token and the default locale to every outgoing request and, for GET requests
 * with a query and all POST requests, adds signing headers. buildSign gathers the request's
 * parameters into a string map and passes them to SignatureUtils.sign with the user id, a
 * timestamp in seconds and a random nonce. When the sign is empty the request goes out with only
 * the token and language headers. After the reply arrives, part of its body is peeked and parsed
 * as a ResponeBean so that a JSON code of 401 can be acted on.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;
import com.dornera.smalltoolbox.bean.ResponeBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.common.SignatureUtils;
import app.common.WallPaperPrefs;
import app.constants.ApiConstants;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 为请求添加 token 与签名请求头；返回 401 时清空登录信息并跳转到登录页
 */
public class TokenInterceptor implements Interceptor {

    public Gson gson;
    public Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * Writes the request body into an okio Buffer and returns it decoded as UTF-8; an IOException
     * while writing returns a fixed error text instead.
     */
    public final String readRequestBody(Request request){
        Request newRequest = request.newBuilder().build();
        Buffer buffer = new Buffer();
        try {
            newRequest.body().writeTo(buffer);
        } catch (IOException e) {
            return "something error,when show requestBody";
        }
        return buffer.readUtf8();

    }

    /**
     * 生成sign
     */
    public final String buildSign(Request request,String userId,String timeStamp,String nonce){
        // GET with a query signs the query pairs and POST signs the JSON body as a flat string
        // map; any other method, or a GET without a query, gets an empty sign, which intercept
        // treats as unsigned.
        String methodType = request.method();
        if(methodType.equals("GET")&&request.url().encodedQuery()!=null){
            // Values stay URL-encoded, so "a=1&b=x%20y" maps a to "1" and b to "x%20y"; a bare "c"
            // maps c to "".
            String[] queryPairs = request.url().encodedQuery().split("&");
            Map<String, String> queryParams = new HashMap<>();
            for(String pair:queryPairs){
                // Splitting at the first '=' only keeps later '=' inside the value, so "k=a=b"
                // maps k to "a=b"; a repeated key keeps its last value.
                String[] keyValue = pair.split("=", 2);
                queryParams.put(keyValue[0],keyValue.length > 1 ? keyValue[1] : "");
            }
            return SignatureUtils.sign(context, queryParams,userId,timeStamp,nonce);
        }else if(methodType.equals("POST")){
            String bodyJson = readRequestBody(request);
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // The body must be a JSON object whose values read as strings, since the type asks for
            // Map<String, String>.
            Map<String, String> dataMap = gson.fromJson(bodyJson, type);
            return SignatureUtils.sign(context, dataMap,userId,timeStamp,nonce);
        }else{
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.e("Token1",String.valueOf(System.currentTimeMillis()));
        // The token is read on every request, so a login or logout saved in WallPaperPrefs applies
        // from the next call.
        String token = WallPaperPrefs.getInstance(context).getToken();
        Log.e("Token2",String.valueOf(System.currentTimeMillis()));
        Request request = chain.request()
                .newBuilder()
                .header("Authorization", token)
                .header("Accept-Language",String.valueOf(Locale.getDefault()))
                .build();


        /**
         * 生成sign
         */
        String timestamp = (System.currentTimeMillis()/1000)+"";
        // The timestamp is whole seconds, so 12345678 ms becomes "12345"; the same timestamp and
        // nonce go into both the sign and the headers, so they always match.
        String nonce = SignatureUtils.randomString(false, 6);
        String userId = WallPaperPrefs.getInstance(context).getUserId();
        // request has the same URL and body as the original, so the sign covers what is actually
        // sent.
        String sign = buildSign(request,userId,timestamp, nonce);
        // Rebuilt from the chain's request, repeating the token and language headers before adding
        // the sign, nonce, userId and timestamp headers.
        Request signedRequest =null;
        if(!sign.isEmpty()){
            signedRequest= chain.request()
                    .newBuilder()
                    .header("Authorization", token)
                    .header("Accept-Language",String.valueOf(Locale.getDefault()))
                    .header("sign", sign)
                    .header("nonce",nonce)
                    .header("userId",userId)
                    .header("timestamp",timestamp)
                    .build();
        }
        Response response = null;
        if(sign.isEmpty()){
            response = chain.proceed(request);
        }else{
            response = chain.proceed(signedRequest);
        }
        Log.e("TAG", "request=" + request.toString());
        // peekBody copies at most 1024*1024 bytes (1 MiB) without consuming the response, so the
        // caller can still read the whole body; longer bodies are cut at that size for logging and
        // parsing.
        String responseString = response.peekBody(1024*1024).string();
        Log.e("TAG", "出参JSON="+responseString);
        ResponeBean responseBean;
        try {
            responseBean = gson.fromJson(responseString, ResponeBean.class);
        } catch (JsonParseException e) {
            return response;
        }
        // A JSON code of 401 clears the stored user id and token and opens the login screen; the
        // reply is still returned to the caller. The membership-info URL is the exception, and its
        // 401 response is returned without either. An empty or non-JSON body is returned as it is.
        if (responseBean != null && responseBean.getCode() == 401){
            //token失效 401
            //清空存在sharepre里面的token,重新登录
            if(ApiConstants.memberShipInfoUrl.equals(request.url().toString())) return response;
            // The id and token are emptied before the login screen opens, so later requests carry
            // an empty Authorization header until a new login stores one.
            WallPaperPrefs.getInstance(context).setUserId("");
            WallPaperPrefs.getInstance(context).setToken("");
            Intent intent = new Intent(context, OneKeyLoginActivity.class);
            // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP closes any
            // activities above an existing login screen instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return response;
        }
        else return response;
    }

}
