/*
 * Runnable that, for each r from startIndex inclusive to endIndex exclusive, calls inverse on
 * DoubleDHT_2D.b(dht) over the shared array at offset DoubleDHT_2D.e(dht) * r. The product is
 * computed in long arithmetic, so if that value were 8, r = 3 would start at 24.
 */
package unnamed;

import org.jtransforms.dht.DoubleDHT_2D;

import pl.edu.icm.jlargearrays.DoubleLargeArray;

public class DoubleDhtLargeTask implements Runnable {

    public final DoubleDHT_2D dht;
    public final long startIndex;
    public final long endIndex;
    public final DoubleLargeArray data;
    public final boolean scale;

    public DoubleDhtLargeTask(DoubleDHT_2D dht, long startIndex, long endIndex, DoubleLargeArray data, boolean scale) {
        this.dht = dht;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        for (long r = startIndex; r < endIndex; r++) {
            DoubleDHT_2D.b(this.dht).inverse(data, DoubleDHT_2D.e(dht) * r, scale);
        }
    }
}
