/*
 * Checks what application start-up does. Robolectric creates the application before the test, and
 * that start must set up the shared HTTP client and start the battery service. `onCreate` is then
 * called again after resetting the prefs singleton and the ad flag, to act as a new process. The
 * ad SDKs start only once the first-install flag is cleared.
 */
package com.dornera.smalltoolbox.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.AdSdkManager;
import app.common.WallPaperPrefs;
import app.receiver.BatteryMonitorService;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startsTheClientAndTheServiceAndAfterAgreementTheSdks() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertNotNull(Application.mOkHttpClient);
        assertEquals(BatteryMonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // First run: nothing before the privacy dialog is agreed.
        WallPaperPrefs.instance = null;
        AdSdkManager.initialized = false;
        app.onCreate();
        assertFalse(AdSdkManager.initialized);

        // A later run after agreeing.
        WallPaperPrefs.getInstance(app).setFirstInstall(false);
        app.onCreate();
        assertTrue(AdSdkManager.initialized);
    }
}
