/*
 * Tests ApiClient against the BackendCase backend: a version check while logged out, the headers
 * the token interceptor adds, an expired login, and answers that carry no data or are not JSON.
 * checkNewVersion wraps the asynchronous call and polls until onSuccess has stored data; any other
 * callback fails the test. One test swaps the static retrofit field and restores it, so the other
 * tests keep the app's client.
 */
package app.api;

import static app.network.ApiClient.retrofit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;
import com.dornera.smalltoolbox.base.Application;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.NewAppBean;
import com.nirvana.prd.sms.auth.Tokens;

import org.junit.Test;

import java.util.Map;

import app.constants.ApiConstants;
import app.network.BackendCase;
import app.network.SmsTokenCallback;
import app.smsauth.SmsTokenFetcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiClientTest extends BackendCase {
    private NewAppBean newApp;

    private void checkNewVersion() throws InterruptedException {
        // Cleared first so the poll waits for this call's answer and not for an earlier one.
        newApp = null;
        ApiClient.checkNewVersion(host(), new SmsTokenCallback<BaseBean<NewAppBean>>() {
            @Override
            public Tokens onSuccess(BaseBean<NewAppBean> bean) {
                newApp = bean.getData();
                return null;
            }

            @Override
            public void onFailed(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onResult(BaseBean result) {
                throw new AssertionError(result.getMessage());
            }
        });
        // A response whose data is null never meets this condition.
        waitFor(() -> newApp != null);
    }

    @Test
    public void newVersionWhenLoggedOut() throws Exception {
        // The backend reports version code 3 and name 1.2, and both must reach a logged-out client
        // unchanged.
        backend.setVersion(3, "1.2");
        checkNewVersion();
        assertEquals(3, newApp.getVersionCode());
        assertEquals("1.2", newApp.getVersionName());
    }

    @Test
    public void tokenInterceptorSendsTheTokenAndASignTheBackendAccepts() throws Exception {
        // Logging in stores a token and a user id in prefs; the interceptor must copy them into
        // the authorization and userid headers.
        oneKeyLogin("13800000006");
        // Because this call succeeds, the backend must have accepted the sign header.
        checkNewVersion();
        Map<String, String> headers = backend.lastHeaders();
        assertEquals(prefs().getToken(), headers.get("authorization"));
        assertEquals(prefs().getUserId(), headers.get("userid"));
        // nonce and sign change from request to request, so only their lengths are checked: 6 and
        // 32 characters.
        assertEquals(6, headers.get("nonce").length());
        assertEquals(32, headers.get("sign").length());
        assertNotNull(headers.get("timestamp"));
        assertNotNull(headers.get("accept-language"));
    }

    @Test
    public void aStaleLoginClearsTheAccountOpensTheLoginAndTheCallerGetsTheAnswer() throws Exception {
        // The backend does not know this token, so it answers 401.
        prefs().setToken("stale");
        prefs().setUserId("42");
        String[] answer = new String[1];
        ApiClient.checkNewVersion(host(), new SmsTokenCallback<BaseBean<NewAppBean>>() {
            @Override
            public Tokens onSuccess(BaseBean<NewAppBean> bean) {
                throw new AssertionError("a stale login succeeded");
            }

            @Override
            public void onFailed(String msg) {
                answer[0] = "failed " + msg;
            }

            @Override
            public void onResult(BaseBean result) {
                answer[0] = result.getCode() + " " + result.getMessage();
            }
        });
        waitFor(() -> answer[0] != null);
        // The 401 and the backend's message reach the caller through onResult; the client also
        // clears the stored token and starts OneKeyLoginActivity.
        assertEquals("401 登录已失效，请重新登录", answer[0]);
        assertEquals("", prefs().getToken());
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's client, with the server's answer replaced by this body. */
    private static OkHttpClient serverAnswers(String body) {
        // The added interceptor runs after the app's own interceptors and never calls
        // chain.proceed, so this body comes back without any network call.
        return Application.mOkHttpClient.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build();
    }

    @Test
    public void answersWithoutDataOrJsonReachTheCaller() throws Exception {
        // A bare query flag is signed too.
        Request get = new Request.Builder().url(ApiConstants.baseUrl + "app/newApp?flag").build();
        // Each request has to pass through the signing interceptor and get its body back
        // unchanged, including an HTML error page that is not JSON.
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            try (Response response = serverAnswers(body).newCall(get).execute()) {
                assertEquals(body, response.body().string());
            }
        }
        // Points retrofit at a client whose server answers code 0 with only a message, so
        // fetchTokens receives a reply with no data.
        retrofit = retrofit.newBuilder()
                .client(serverAnswers("{\"code\":0,\"message\":\"busy\"}")).build();
        Tokens tokens = SmsTokenFetcher.fetchTokens(app);
        // Restored before the assertion, so a failed assert cannot leave the stubbed client in
        // place for other tests.
        retrofit = retrofit.newBuilder().client(Application.mOkHttpClient).build();
        // A reply without data must give null tokens rather than throw.
        assertNull(tokens);
    }
}
