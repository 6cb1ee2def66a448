/*
 * Checks DefaultStyle's default sizes, gravity and line limit at xhdpi density.
 */
package ui.theme;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DefaultStyleTest {
    @Test
    public void sizesFollowTheScreenDensity() {
        DefaultStyle style = new DefaultStyle(RuntimeEnvironment.getApplication());
        assertEquals(16, style.getCornerRadius());
        assertEquals(28f, style.getTextSize(), 0f);
        assertEquals(32, style.getPaddingTop());
        assertEquals(32, style.getPaddingBottom());
        assertEquals(48, style.getPaddingStart());
        assertEquals(48, style.getPaddingEnd());
        assertEquals(Gravity.CENTER, style.getGravity());
        assertEquals(5, style.getMaxLines());
    }
}
