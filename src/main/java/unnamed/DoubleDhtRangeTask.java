package unnamed;

import org.jtransforms.dht.DoubleDHT_2D;

public class DoubleDhtRangeTask implements Runnable {

    /**
     * The DHT transform.
     */
    public final DoubleDHT_2D dht;

    /**
     * -1 for the forward transform, any other value for the inverse.
     */
    public final int direction;

    /**
     * The start index.
     */
    public final int startIndex;

    /**
     * The stride.
     */
    public final int stride;

    /**
     * The data.
     */
    public final double[] data;

    /**
     * If true then scaling is performed.
     */
    public final boolean scale;

    /**
     * Creates a new instance of the DoubleDhtRangeTask class.
     *
     * @param dht        the DHT transform
     * @param direction  -1 for the forward transform, any other value for the inverse
     * @param startIndex the start index
     * @param stride     the stride
     * @param data       the data
     * @param scale      if true then scaling is performed
     */
    public DoubleDhtRangeTask(DoubleDHT_2D dht, int direction, final int startIndex, final int stride, final double[] data, boolean scale) {
        this.dht = dht;
        this.direction = direction;
        this.startIndex = startIndex;
        this.stride = stride;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        // Visits indexes startIndex, startIndex+stride and so on, while below c(dht). For example,
        // start 1 with stride 4 gives 1, 5, 9. Tasks sharing a stride, with starts 0 to stride-1,
        // cover each index exactly once. Each index starts at offset r*a(dht). The forward branch
        // ignores scale.
        if (direction == -1) {
            for (int r = startIndex; r < DoubleDHT_2D.c(this.dht); r += stride) {
                DoubleDHT_2D.b(this.dht).forward(data, r * DoubleDHT_2D.a(this.dht));
            }
        } else
        {
            for (int r = startIndex; r < DoubleDHT_2D.c(this.dht); r += stride) {
                DoubleDHT_2D.b(this.dht).inverse( data, r * DoubleDHT_2D.a(this.dht), scale);
            }
        }
    }
}
