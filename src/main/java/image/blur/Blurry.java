/*
 * Fluent entry point for putting a blurred bitmap into an ImageView. with() creates a builder that
 * owns a fresh BlurOptions; setRadius and enableBlur adjust it, and build() hands the bitmap,
 * options and flag to a BlurredImageSetter. applyTo records the bitmap size in the options and
 * then blurs either through a BlurWorker, which sets the image from the main looper, or directly
 * on the calling thread.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class Blurry {
    public static final String TAG = "Blurry";

    public static BlurryBuilder with(Context context) {
        return new BlurryBuilder(context);
    }

    public static String getTag() {
        return TAG;
    }

    public static class BlurryBuilder {
        public final View view;
        public final Context context;
        public final BlurOptions options;

        /**
         * Picks the path in applyTo: true uses the asynchronous BlurWorker, false blurs
         * synchronously on the caller's thread.
         */
        public boolean useBlur;

        public BlurryBuilder(Context context) {
            this.context = context;

            view = new View(context);
            view.setTag(getTag());

            options = new BlurOptions();
        }

        public BlurryBuilder enableBlur() {
            useBlur = true;
            return this;
        }

        public BlurredImageSetter build(Bitmap bitmap) {
            // The options object is shared by reference, so a later setRadius on this builder also
            // changes setters that were already built.
            return new BlurredImageSetter(context, bitmap, options, useBlur);
        }

        public BlurryBuilder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

    }

    public static class BlurredImageSetter {

        public final Context context;
        public final Bitmap bitmap;
        public final BlurOptions options;
        public final boolean useBlur;

        public BlurredImageSetter(Context context, Bitmap bitmap, BlurOptions options, boolean useBlur) {
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
            this.useBlur = useBlur;
        }

        public void applyTo(ImageView target) {
            // The size is written into the shared options before blurring and overwrites whatever
            // an earlier applyTo stored there.
            options.width = bitmap.getWidth();
            options.height = bitmap.getHeight();
            if (useBlur) {
                new BlurWorker(target.getContext(), bitmap, options,
                        new BlurWorker.OnBlurredCallback() {
                            @Override public void onBlurred(Bitmap blurred) {
                                // Resources come from the builder's Context, while the blur itself
                                // was given the target view's Context.
                                target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
                            }
                        }).execute();
            } else {
                Bitmap blurred = jp.wasabeef.blurry.OooO00o.OooO00o(target.getContext(), bitmap, options);
                target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
            }
        }

    }
}
