package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Operator audit mode "PurpleHueShift" of the camera test: once the taken picture has loaded, the
 * view draws it through a filter that lifts red and blue and lowers green, the purple tint the
 * CameraPurpleHue test asks the operator to look for on a white surface.
 */
public class PurpleHueShiftListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    /** Red and blue raised (and offset on a 0..255 scale), green lowered; alpha kept. */
    public static final float[] PURPLE_SHIFT = {
            1.2f, 0, 0, 0, 25,
            0, 0.75f, 0, 0, 0,
            0, 0, 1.25f, 0, 35,
            0, 0, 0, 1, 0};

    public final ImageLoadTask task;
    public final SubsamplingScaleImageView imageView;

    public PurpleHueShiftListener(ImageLoadTask task, SubsamplingScaleImageView imageView) {
        this.task = task;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded() {
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
        Paint paint = new Paint();
        // The 4x5 matrix is read row by row: R' = 1.2R + 25, G' = 0.75G, B' = 1.25B + 35, each
        // clamped to 0..255. White keeps 255 in red and blue, while green drops to 191.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(PURPLE_SHIFT)));
        // The filter works through the layer paint, so the bitmap itself is unchanged. The
        // hardware layer stays on the view until something resets it.
        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    public void onImageLoadError(Exception e) {
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
    }
}
