package unnamed;

import org.jtransforms.dht.FloatDHT_2D;

public class FloatDhtInverseTask implements Runnable {

    /**
     * The DHT transform.
     */
    public final FloatDHT_2D dht;

    /**
     * The start index.
     */
    public final int startIndex;

    /**
     * The end index.
     */
    public final int endIndex;

    /**
     * The data.
     */
    public final float[] data;

    /**
     * If true then scaling is performed.
     */
    public final boolean scale;

    /**
     * Creates a new instance of the FloatDhtInverseTask class.
     *
     * @param dht        the DHT transform
     * @param startIndex the start index
     * @param endIndex   the end index
     * @param data       the data
     * @param scale      if true then scaling is performed
     */
    public FloatDhtInverseTask(FloatDHT_2D dht, final int startIndex, final int endIndex, final float[] data, boolean scale) {
        this.dht = dht;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        // Handles indexes in [startIndex, endIndex), with the end excluded. Each index starts at
        // offset r*a(dht); for example, r=3 with a=8 starts at 24. Scale is passed through
        // unchanged to every inverse call.
        for (int r = startIndex; r < endIndex; r++) {
            FloatDHT_2D.b(this.dht).inverse( data, r * FloatDHT_2D.a(this.dht), scale);
        }
    }
}
