/*
 * Robolectric tests of how PermissionRequestActivity handles permission results. Every activity is
 * created with a pending action that counts its runs in a shared counter, and then
 * onRequestPermissionsResult is called directly. The request code the activity answers is the
 * hashCode of the pending action.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dornera.smalltoolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final AtomicInteger runs = new AtomicInteger();

    private PermissionRequestActivity activity() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).create().get();
        activity.pendingAction = runs::incrementAndGet;
        return activity;
    }

    @Test
    public void grantedRunsThePendingAction() {
        PermissionRequestActivity activity = activity();
        // A code one off from the hash must be ignored, so nothing runs even though the permission
        // was granted.
        activity.onRequestPermissionsResult(activity.pendingAction.hashCode() + 1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, runs.get());
        activity.onRequestPermissionsResult(activity.pendingAction.hashCode(), STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, runs.get());
        // A granted result keeps the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedOrEmptyResultsToastAndFinish() {
        // Both a denial and an empty results array, which Android passes when a request is
        // interrupted, must show the denial toast and finish the activity.
        for (int[] results : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            PermissionRequestActivity activity = activity();
            activity.onRequestPermissionsResult(activity.pendingAction.hashCode(), STORAGE, results);
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.storage_permission_denied_tip), ShadowToast.getTextOfLatestToast());
        }
        // Both loop passes share the counter, so zero proves that neither of them ran the action.
        assertEquals(0, runs.get());
    }
}
