/*
 * Checks that ToastUtil shows the given text with the requested duration, and that it still shows
 * a toast when both the context and the message are null.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void showsTheMessageAndReusesTheLastToastWithoutContext() {
        ToastUtil.showShortToast(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // With no context, the last toast is reused; the null message is shown as the text "null"
        // with the long duration requested here.
        ToastUtil.showToast(null, null, Toast.LENGTH_LONG);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
