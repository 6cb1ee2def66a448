/*
 * Builds a two-frame GIF in memory, byte by byte, and checks that GifFrameExtractor decodes each
 * frame into its own bitmap of the image size, in that frame's colour. Each loop pass writes one
 * graphic control block, one image descriptor and one LZW sub-block, so the frame count and the
 * colours are known exactly.
 */
package app.zenravan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifFrameExtractorTest {

    /** A 2x2 GIF with a red and a blue frame; its LZW data sends a clear code before each pixel. */
    private static byte[] twoFrameGif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        out.write(new byte[]{2, 0, 2, 0, (byte) 0x80, 0, 0}, 0, 7);               // screen, 2-colour table
        out.write(new byte[]{(byte) 255, 0, 0, 0, 0, (byte) 255}, 0, 6);          // red, blue
        for (int colour = 0; colour < 2; colour++) {
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0}, 0, 8);  // control block: new frame
            out.write(new byte[]{0x2C, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2}, 0, 11);    // descriptor, min code size
            // Every pixel gets the same colour index, so the whole frame is drawn in one colour of
            // the table.
            int[] codes = {4, colour, 4, colour, 4, colour, 4, colour, 5};
            long bits = 0;
            // Each code takes 3 bits, packed from the lowest bit up: code i starts at bit 3*i. The
            // nine codes fill 27 bits, which fit in the 4 data bytes.
            for (int i = 0; i < codes.length; i++) bits |= (long) codes[i] << (3 * i);
            // The sub-block length: the 4 data bytes follow, then the 0 that ends the frame's
            // data.
            out.write(4);
            for (int i = 0; i < 4; i++) out.write((int) (bits >> (8 * i)) & 0xFF);
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void decodesEveryFrameToItsOwnBitmap() throws Exception {
        List<Bitmap> frames = new GifFrameExtractor().decode(new ByteArrayInputStream(twoFrameGif()));
        assertEquals(2, frames.size());
        assertEquals(2, frames.get(0).getWidth());
        // Pixels are checked on both frames to show that each frame keeps its own colour and the
        // frames are not merged.
        assertEquals(Color.RED, frames.get(0).getPixel(1, 1));
        assertEquals(Color.BLUE, frames.get(1).getPixel(0, 0));
    }
}
