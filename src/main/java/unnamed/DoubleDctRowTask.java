/*
 * Runnable that calls inverse, with the scale flag, on DoubleDCT_2D.b(dct) for each row of data
 * from startRow inclusive to endRow exclusive; when startRow is not below endRow, it does nothing.
 */
package unnamed;

import org.jtransforms.dct.DoubleDCT_2D;

public class DoubleDctRowTask implements Runnable {

    public final DoubleDCT_2D dct;
    public final int startRow;
    public final int endRow;
    public final double[][] data;
    public final boolean scale;

    public DoubleDctRowTask(DoubleDCT_2D dct, int startRow, int endRow, double[][] data, boolean scale) {
        this.dct = dct;
        this.startRow = startRow;
        this.endRow = endRow;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        for (int r = startRow; r < endRow; r++) {
            DoubleDCT_2D.b(this.dct).inverse(data[r], scale);
        }
    }
}
