package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One spectrum of AudioAnalysis: the buffer that DoubleFFT_1D.realForwardFull transforms in place,
 * real samples in its first half, then the interleaved complex result (real, imaginary, real, ...);
 * the strongest peaks found in it (raw array offsets and their magnitudes, strongest first), their
 * mean magnitude and the distortion.
 */
public class Spectrum {
    public final double[] data;
    /**
     * Entry i of peakIndices belongs to entry i of peakMagnitudes, strongest first.
     */
    public final List<Integer> peakIndices = new ArrayList<Integer>();
    public final List<Integer> peakMagnitudes = new ArrayList<Integer>();
    public int averageMagnitude;
    public double totalHarmonicDistortion;

    public Spectrum(double[] data) {
        this.data = data;
    }

    public double[] data() {
        return data;
    }

    /** Number of real samples the FFT transforms: half the buffer. */
    public int fftLength() {
        // For example, a 4096-long buffer holds 2048 real samples; realForwardFull needs the rest
        // for the full complex result.
        return data.length / 2;
    }

    /**
     * Length of the whole interleaved buffer. A raw peak offset maps to the frequency
     * sampleFreq * offset / binCount, since an offset is twice the bin number.
     */
    public int binCount() {
        // For example, 4096 entries at 44100 Hz: offset 200 is bin 100, and 44100 * 200 / 4096 ≈
        // 2153 Hz.
        return data.length;
    }

    public List<Integer> peakIndices() {
        return peakIndices;
    }

    public List<Integer> peakMagnitudes() {
        return peakMagnitudes;
    }

    public void setAverageMagnitude(int averageMagnitude) {
        this.averageMagnitude = averageMagnitude;
    }

    public double getTotalHarmonicDistortion() {
        return totalHarmonicDistortion;
    }

    public void setTotalHarmonicDistortion(double totalHarmonicDistortion) {
        this.totalHarmonicDistortion = totalHarmonicDistortion;
    }
}
