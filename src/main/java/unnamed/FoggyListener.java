package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Operator audit mode "Foggy" of the camera test: once the taken picture has loaded, the view draws
 * it as through a fogged lens, its contrast and colour halved and every pixel lifted towards white.
 */
public class FoggyListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    /** Contrast cut to 55%, saturation halved, then 45% of white (115 on 0..255) added. */
    public static final float FOG_CONTRAST = 0.55f;
    public static final float FOG_SATURATION = 0.5f;
    public static final float FOG_LIGHT = 115;

    public final ImageLoadTask task;
    public final SubsamplingScaleImageView imageView;

    public FoggyListener(ImageLoadTask task, SubsamplingScaleImageView imageView) {
        this.task = task;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded() {
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
        ColorMatrix fog = new ColorMatrix();
        // Saturation is applied first, because postConcat puts the fog matrix after it.
        fog.setSaturation(FOG_SATURATION);
        // Per channel: out = in × 0.55 + 115. Grey 128 gives about 185, black 0 gives 115, and
        // white 255 gives 255.25, clamped to 255. The last row keeps alpha as is.
        fog.postConcat(new ColorMatrix(new float[] {
                FOG_CONTRAST, 0, 0, 0, FOG_LIGHT,
                0, FOG_CONTRAST, 0, 0, FOG_LIGHT,
                0, 0, FOG_CONTRAST, 0, FOG_LIGHT,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(fog));
        // The paint's colour filter is applied when the hardware layer is drawn, so it covers
        // everything the view draws.
        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    public void onImageLoadError(Exception e) {
        // On error the spinner is hidden too, and no filter is set.
        task.activity.findViewById(R.id.imageViewProgressBar).setVisibility(View.INVISIBLE);
    }
}
