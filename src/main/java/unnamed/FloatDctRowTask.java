/*
 * Runnable that transforms every step-th row of data, starting at startIndex and stopping before
 * FloatDCT_2D.c(dct), by calling forward or inverse on FloatDCT_2D.b(dct). With startIndex 1 and
 * step 4, it covers rows 1, 5, 9 and so on. step has to be positive, or the loop never ends.
 */
package unnamed;

import org.jtransforms.dct.FloatDCT_2D;

public class FloatDctRowTask implements Runnable {

    public final FloatDCT_2D dct;
    public final int direction;
    public final int startIndex;
    public final int step;
    public final float[][] data;
    public final boolean scale;

    public FloatDctRowTask(FloatDCT_2D dct, int direction, int startIndex, int step, float[][] data, boolean scale) {
        this.dct = dct;
        this.direction = direction;
        this.startIndex = startIndex;
        this.step = step;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        // -1 selects the forward transform, anything else the inverse
        if (direction == -1) {
            for (int r = startIndex; r < FloatDCT_2D.c(dct); r += step) {
                FloatDCT_2D.b(this.dct).forward(data[r], scale);
            }
        } else {
            for (int r = startIndex; r < FloatDCT_2D.c(dct); r += step) {
                FloatDCT_2D.b(this.dct).inverse(data[r], scale);
            }
        }
    }
}
