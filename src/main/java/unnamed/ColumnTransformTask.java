/*
 * Worker that applies a one-dimensional transform to columns start (inclusive) to end (exclusive)
 * of a float matrix, so tasks with disjoint column ranges can split one 2-D pass. Each column is
 * copied into a buffer, transformed in place by the object FloatDCT_2D.d returns, and copied back.
 */
package unnamed;

import org.jtransforms.dct.FloatDCT_2D;

public class ColumnTransformTask implements Runnable {
    public final FloatDCT_2D dct;
    public final int start;
    public final int end;
    public final float[][] data;
    public final boolean inverse;

    public ColumnTransformTask(FloatDCT_2D dct, int start, int end, float[][] data, boolean inverse) {
        this.dct = dct;
        this.start = start;
        this.end = end;
        this.data = data;
        this.inverse = inverse;
    }

    @Override
    public void run() {
        // One buffer per task, sized by FloatDCT_2D.c, which also bounds the row index, reused for
        // every column.
        float[] temp = new float[FloatDCT_2D.c(this.dct)];
        for (int c = this.start; c < this.end; ++c) {
            for (int r = 0; r < FloatDCT_2D.c(this.dct); ++r) {
                temp[r] = this.data[r][c];
            }
            FloatDCT_2D.d(this.dct).inverse(temp, this.inverse);
            for (int r = 0; r < FloatDCT_2D.c(this.dct); ++r) {
                this.data[r][c] = temp[r];
            }
        }
    }
}
