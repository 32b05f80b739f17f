/*
 * Runnable that applies inverse, with the stored scaling flag, to each row from startRow inclusive
 * to endRow exclusive, through the object FloatDCT_2D.b returns for the stored transform.
 */
package unnamed;

import org.jtransforms.dct.FloatDCT_2D;

public class DctRowTask implements Runnable {
    public final int endRow;
    public final float[][] data;
    public final boolean scaled;
    public final FloatDCT_2D dct;
    public final int startRow;

    public DctRowTask(FloatDCT_2D dct, int startRow, int endRow, float[][] data, boolean scaled) {
        this.dct = dct;
        this.startRow = startRow;
        this.endRow = endRow;
        this.data = data;
        this.scaled = scaled;
    }

    @Override
    public void run() {
        // Rows outside the range are never passed, and startRow >= endRow does nothing.
        for(int row = this.startRow; row < this.endRow; ++row) {
            FloatDCT_2D.b(this.dct).inverse(this.data[row], this.scaled);
        }

    }
}
