/*
 * Checks that AdSdkManager starts the real TTAdSdk only once under Robolectric. Each callback
 * registration must get exactly one success. Calling init a second time must start nothing, and a
 * callback added after startup finished must still get its answer.
 */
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
        // The static flag lives on between tests in the same process, so it is reset here to force
        // a real start.
        AdSdkManager.initialized = false;
        final List<String> results = new ArrayList<>();
        AdSdkManager.AdInitCallback callback = new AdSdkManager.AdInitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
            }
        };
        AdSdkManager.initWithCallback(RuntimeEnvironment.getApplication(), callback);
        assertTrue(AdSdkManager.initialized);
        // The callback's result is checked only after the work queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);
        assertTrue(TTAdSdk.isInitSuccess());

        // A second call starts nothing again.
        AdSdkManager.initAds(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // Still one entry: initAds after a success neither starts again nor notifies the first
        // callback a second time.
        assertEquals(1, results.size());
        // A callback set after the start has finished still gets its result.
        AdSdkManager.initWithCallback(RuntimeEnvironment.getApplication(), callback);
        // No idle is needed here, because a startup that has already finished answers the new
        // callback straight away.
        assertEquals(List.of("success", "success"), results);
    }
}
