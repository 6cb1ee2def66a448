/*
 * Decodes a GIF stream into a list of frame bitmaps using Glide's decoder. readStream buffers the
 * whole stream into memory and closes it. decode parses the header from those bytes and then steps
 * the decoder once per frame. NoOpBitmapPool supplies new bitmaps and arrays without reuse, and
 * since every frame stays in the returned list, memory grows with frame count times frame size.
 */
package app.zenravan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

public class GifFrameExtractor {

    public static byte[] readStream(@NonNull InputStream is) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            // Reads in 1 KB chunks until read returns -1. A 2,500-byte stream takes three reads of
            // 1024, 1024 and 452 bytes.
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
        } finally {
            // Closing in finally releases the stream even when a read throws, so the caller cannot
            // read from it afterwards.
            is.close();
        }
        return result.toByteArray();
    }

    public List<Bitmap> decode(InputStream inputStream) throws IOException {
        List<Bitmap> frames = new ArrayList<>();

        byte[] data = readStream(inputStream);

        GifDecoder.BitmapProvider bitmapPool = new NoOpBitmapPool();
        GifHeaderParser headerParser=new GifHeaderParser();
        headerParser.setData(data);
        GifHeader header = headerParser.parseHeader();
        GifDecoder gifDecoder = new StandardGifDecoder(bitmapPool);

        gifDecoder.setData(header, data);
        int frameCount = gifDecoder.getFrameCount();

        // advance must come before getNextFrame. The decoder starts before the first frame, so the
        // first advance moves it to frame 0.
        for (int i = 0; i < frameCount; i++) {
            gifDecoder.advance();
            // A frame that fails to decode comes back null and is still added, so the list can
            // hold nulls.
            Bitmap frame = gifDecoder.getNextFrame();
            frames.add(frame);
        }
        return frames;
    }

    /**
     * Allocates a new object on every request and ignores releases, so nothing is pooled or
     * recycled between frames.
     */
    public static class NoOpBitmapPool implements GifDecoder.BitmapProvider {

        @NonNull
        @Override
        public Bitmap obtain(
                int width,
                int height,
                @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @Override
        public void release(@NonNull int[] array) {
        }

    }

}
