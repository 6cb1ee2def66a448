package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    @Test
    public void initWithCallbackReachesTheCallbackOnce() {
        AdSdkManager.initialized = false;
        final List<String> results = new ArrayList<>();
        AdSdkManager.initWithCallback(RuntimeEnvironment.getApplication(), new AdSdkManager.AdInitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
            }
        });
        assertTrue(AdSdkManager.initialized);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);
        assertTrue(TTAdSdk.isInitSuccess());

        // A second call starts nothing again.
        AdSdkManager.initAds(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }
}
