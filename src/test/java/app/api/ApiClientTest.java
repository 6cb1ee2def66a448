package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.NewAppBean;
import com.nirvana.prd.sms.auth.Tokens;

import org.junit.Test;

import java.util.Map;

import app.network.BackendCase;
import app.network.SmsTokenCallback;

public class ApiClientTest extends BackendCase {
    private NewAppBean newApp;

    private void checkNewVersion() throws InterruptedException {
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
        waitFor(() -> newApp != null);
    }

    @Test
    public void newVersionWhenLoggedOut() throws Exception {
        backend.setVersion(3, "1.2");
        checkNewVersion();
        assertEquals(3, newApp.getVersionCode());
        assertEquals("1.2", newApp.getVersionName());
    }

    @Test
    public void tokenInterceptorSendsTheTokenAndASignTheBackendAccepts() throws Exception {
        oneKeyLogin("13800000006");
        checkNewVersion();
        Map<String, String> headers = backend.lastHeaders();
        assertEquals(prefs().getToken(), headers.get("authorization"));
        assertEquals(prefs().getUserId(), headers.get("userid"));
        assertEquals(6, headers.get("nonce").length());
        assertEquals(32, headers.get("sign").length());
        assertNotNull(headers.get("timestamp"));
        assertNotNull(headers.get("accept-language"));
    }
}
