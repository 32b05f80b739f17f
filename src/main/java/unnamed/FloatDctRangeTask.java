/*
 * For each i in the half-open range [fromIndex, toIndex), sets output[outputOffset + i] to
 * w[2i]*input[2i] - w[2i+1]*input[2i+1], where w is the array that FloatDCT_1D.b returns for the
 * stored transform; this is the real part of the product of two interleaved complex pairs. For
 * example, i = 3 reads positions 6 and 7 of both arrays and writes outputOffset + 3. Tasks with
 * disjoint ranges and the same offset therefore write disjoint output slots.
 */
package unnamed;

import org.jtransforms.dct.FloatDCT_1D;

import pl.edu.icm.jlargearrays.FloatLargeArray;

public class FloatDctRangeTask implements Runnable {

    public final FloatDCT_1D transform;

    public final long fromIndex;

    public final long toIndex;

    public final long outputOffset;

    public final FloatLargeArray output;

    public final FloatLargeArray input;

    public FloatDctRangeTask(FloatDCT_1D transform, long fromIndex, long toIndex, long outputOffset, FloatLargeArray output, FloatLargeArray input) {
        this.transform = transform;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.outputOffset = outputOffset;
        this.output = output;
        this.input = input;
    }

    @Override
    public void run() {
        for (long i = fromIndex; i < toIndex; i++) {
            long i_real = 2 * i;
            long i_imag = i_real + 1;

            output.setFloat(outputOffset + i, FloatDCT_1D.b(this.transform).getFloat(i_real) * input.getFloat(i_real) - FloatDCT_1D.b(this.transform).getFloat(i_imag) * input.getFloat(i_imag));
        }
    }
}
