/*
 * Runs one blur off the main thread. The constructor keeps the bitmap, options and callback, and
 * holds the Context only through a weak reference. execute() submits a task to the shared pool;
 * the task blurs through jp.wasabeef.blurry.OooO00o.OooO00o and posts the result to the main
 * looper for the callback.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.blurry.OooO00o;

public class BlurWorker {
    /**
     * One cached thread pool shared by every BlurWorker, so concurrent blurs reuse idle threads
     * instead of each starting its own.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface OnBlurredCallback {
        void onBlurred(Bitmap result);
    }

    public final Bitmap bitmap;
    public final BlurOptions options;
    public final WeakReference<Context> contextRef;
    public final OnBlurredCallback callback;

    public BlurWorker(Context context, Bitmap bitmap, BlurOptions options, OnBlurredCallback callback) {
        this.options = options;
        this.callback = callback;
        contextRef = new WeakReference<>(context);
        this.bitmap = bitmap;
    }

    public void execute() {

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The Context may already have been collected by now, and in that case null is
                // passed straight on to the blur call.
                final Context context = contextRef.get();

                // Without a callback the task does nothing at all, so the blur itself is skipped.
                if (callback != null) {
                    // The blur runs on the pool thread; only the callback runs on the main looper.
                    final Bitmap blurred = OooO00o.OooO00o(context, bitmap, options);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBlurred(blurred);
                        }
                    });
                }
            }
        });
    }
}
