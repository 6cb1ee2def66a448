/*
 * Checks Blurry's two ways of applying a blur to an ImageView, using a 20×20 bitmap that is black
 * on the left half and white on the right. In the plain path the blurred image is set at once on
 * the calling thread. With enableBlur the blur runs on a pool thread, and the result is posted to
 * the main looper. A grey pixel at the boundary proves the blur ran.
 */
package image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Left half black, right half white. */
    private static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Columns 0 to 9 become black and columns 10 to 19 stay white, so the edge lies between
        // columns 9 and 10.
        for (int x = 0; x < 10; x++) for (int y = 0; y < 20; y++) bitmap.setPixel(x, y, Color.BLACK);
        return bitmap;
    }

    private static Bitmap shown(ImageView view) {
        // Gives null when no drawable has been set yet.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The edge between the halves is smoothed: a grey between black and white. */
    private static void assertBlurred(Bitmap result) {
        // A width of 20 means the result keeps the input's size and is not scaled down.
        assertEquals(20, result.getWidth());
        // Column 9 is the last black column. After a radius-5 blur its red channel must lie
        // strictly between 0 and 255; it stays 0 only if nothing was blurred.
        int edge = Color.red(result.getPixel(9, 10));
        assertNotEquals(0, edge);
        assertNotEquals(255, edge);
    }

    @Test
    public void applyToBlursOnTheCallingThread() {
        ImageView view = new ImageView(context);
        Blurry.with(context).setRadius(5).build(halves()).applyTo(view);
        assertBlurred(shown(view));
    }

    @Test
    public void applyToWithEnableBlurBlursOnThePoolAndSetsTheImageOnTheMainLooper() throws Exception {
        ImageView view = new ImageView(context);
        Bitmap picture = halves();
        Blurry.with(context).setRadius(5).enableBlur().build(picture).applyTo(view);
        // Nothing is set on the calling thread: the image can only arrive through a task posted to
        // the main looper.
        assertNull(view.getDrawable());
        // Polls for up to about two seconds (200 × 10 ms) until the pool thread has queued its
        // task; Robolectric's paused main looper holds the task without running it.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The blur is done on the pool thread before its result is posted, so a later change
        // to the picture is not in it.
        picture.eraseColor(Color.WHITE);
        // Running the queued task is what sets the drawable on the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getDrawable());
        assertBlurred(shown(view));
    }
}
