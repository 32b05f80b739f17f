package unnamed;

import org.jtransforms.dst.DoubleDST_3D;

import pl.edu.icm.jlargearrays.DoubleLargeArray;

public class DoubleDst3DTask implements Runnable {

    /**
     * The DST transform.
     */
    public final DoubleDST_3D dst;

    /**
     * Start slice.
     */
    public final long startSlice;

    /**
     * End slice.
     */
    public final long endSlice;

    /**
     * The data.
     */
    public final DoubleLargeArray data;


    /**
     * If true then scaling is performed.
     */
    public final boolean scale;

    /**
     * Creates new instance of the DoubleDst3DTask class.
     *
     * @param dst        the DST transform
     * @param startSlice start slice
     * @param endSlice   end slice
     * @param data       the data
     * @param scale      if true then scaling is performed
     */
    public DoubleDst3DTask(DoubleDST_3D dst, final long startSlice, final long endSlice, final DoubleLargeArray data, boolean scale) {
        this.dst = dst;
        this.startSlice = startSlice;
        this.endSlice = endSlice;
        this.data = data;
        this.scale = scale;
    }

    @Override
    public void run() {
        // A single scratch buffer is created per task and reused for every line, so tasks never
        // share it.
        DoubleLargeArray temp = new DoubleLargeArray(DoubleDST_3D.m(dst), false);

        // For each slice in [startSlice, endSlice) and each j, this gathers the elements at i*a +
        // k*f + j, inverts them in temp, and writes them back to the same positions. For example,
        // with a=12, f=4, i=1 and j=2, k runs over indexes 14, 18, 22.
        for (long i = startSlice; i < endSlice; i++) {
            long idx3 = i * DoubleDST_3D.a(dst);

            for (long j = 0; j < DoubleDST_3D.d(dst); j++) {
                for (long k = 0; k < DoubleDST_3D.m(dst); k++) {
                    long idx4 = idx3 + k * DoubleDST_3D.f(dst) + j;
                    temp.setDouble(k, data.getDouble(idx4));
                }

                DoubleDST_3D.i(dst).inverse(temp, scale);

                for (long k = 0; k < DoubleDST_3D.m(dst); k++) {
                    long idx4 = idx3 + k * DoubleDST_3D.f(dst) + j;
                    data.setDouble(idx4, temp.getDouble(k));
                }
            }
        }
    }
}
