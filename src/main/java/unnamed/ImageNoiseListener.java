package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.Random;

/**
 * Operator audit mode "ImageNoise" of the camera test: once the taken picture has loaded, it is
 * shown again at the view's size with random noise over every pixel, a picture the operator should
 * fail. ImageLoadTask turns zoom off in this mode (CameraTest shows no zoom hint for it either), so
 * the smaller copy hides nothing the operator could zoom into.
 */
public class ImageNoiseListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    /** Largest change, up or down, added to each colour channel of a pixel. */
    public static final int NOISE_AMPLITUDE = 64;

    public final ImageLoadTask task;
    public final SubsamplingScaleImageView imageView;
    /** The noisy copy is itself an image load; it must not be noised again. */
    public boolean noiseApplied;

    public ImageNoiseListener(ImageLoadTask task, SubsamplingScaleImageView imageView) {
        this.task = task;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded() {
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
        if (noiseApplied) {
            return;
        }
        // Set before setImage below, whose load calls back into this method; that second call then
        // only hides the progress bar.
        noiseApplied = true;
        // Uses the view's current size; a zero width or height is treated as 1 inside decodeToFit.
        Bitmap bitmap = decodeToFit(task.imageFile.getAbsolutePath(), imageView.getWidth(), imageView.getHeight());
        // If decoding fails, the view keeps showing the picture without noise.
        if (bitmap != null) {
            addNoise(bitmap, new Random());
            imageView.setImage(ImageSource.bitmap(bitmap));
        }
    }

    /** A mutable copy of the picture, halved in size while it is more than twice the view's. */
    public static Bitmap decodeToFit(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles only while both halved sides would still cover the view. Example: a 4000x3000
        // picture in a 1000x700 view gives sampleSize 4 (1000x750), because 8 would give a width
        // of 500. An unreadable file has no positive bounds, so the loop stops at 1.
        while (options.outWidth / (sampleSize * 2) >= Math.max(width, 1) && options.outHeight / (sampleSize * 2) >= Math.max(height, 1)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Mutable, so addNoise can write the pixels back; ARGB_8888 gives each channel 8 bits for
        // the noise.
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Adds to each channel of each pixel a random value within +/- NOISE_AMPLITUDE. */
    public static void addNoise(Bitmap bitmap, Random random) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Alpha is copied unchanged; only red, green and blue get noise.
            pixels[i] = Color.argb(Color.alpha(pixel),
                    noisy(Color.red(pixel), random), noisy(Color.green(pixel), random), noisy(Color.blue(pixel), random));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static int noisy(int channel, Random random) {
        // nextInt(129) gives 0..128, and subtracting 64 gives -64..+64. The sum is clamped to
        // 0..255: 230 + 40 becomes 255, and 20 - 50 becomes 0.
        return Math.max(0, Math.min(255, channel + random.nextInt(2 * NOISE_AMPLITUDE + 1) - NOISE_AMPLITUDE));
    }

    @Override
    public void onImageLoadError(Exception e) {
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
    }
}
