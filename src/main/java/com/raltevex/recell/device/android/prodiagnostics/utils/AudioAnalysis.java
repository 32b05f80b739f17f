package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.util.Log;

import org.jtransforms.fft.DoubleFFT_1D;

import unnamed.Spectrum;

/**
 *
 * Performs processing of the audio data and constructs the Spectrum objects, also contains
 * the result for different purposes.
 *
 */
public class AudioAnalysis {
    public AudioAnalysisSettings settings;
    public Spectrum       sourceSpectrum;
    public Spectrum       recordedSpectrum;

    /**
     * recordedDataByteArray - acquired during audio recording
     * playedDataByteArray   - reference data played to user
     */
    public AudioAnalysis(AudioAnalysisSettings settings, double[] recordedDataByteArray, double[] playedDataByteArray) {
        this.settings = settings;
        // Recordings longer than 65536 samples are cut to a fixed window. The played data is
        // windowed on the same rule whatever its own length.
        if (recordedDataByteArray.length>65536) {
            //long recordings: analyse a fixed-size window taken near the end
            sourceSpectrum   = new Spectrum(extractWindow(playedDataByteArray));
            recordedSpectrum = new Spectrum(extractWindow(recordedDataByteArray));
        }
        else{
            // Each buffer is twice the input length because realForwardFull writes interleaved real
            // and imaginary pairs. The copied samples fill the first half and the rest stays zero.
            sourceSpectrum   = new Spectrum(new double[playedDataByteArray.length*2]);
            recordedSpectrum = new Spectrum(new double[recordedDataByteArray.length*2]);
            System.arraycopy(recordedDataByteArray, 0, recordedSpectrum.data(), 0, recordedDataByteArray.length);
            System.arraycopy(playedDataByteArray,   0,   sourceSpectrum.data(), 0,   playedDataByteArray.length);
        }
    }

    public final double[] extractWindow(double[] arr) {
        // The window starts 72089 samples before the end, or at 0 for a shorter array. It copies
        // up to 65536 samples; a shorter array leaves the rest of the window zero.
        int start = Math.max(0, arr.length - 72089);
        // 131072 is twice 65536, which leaves room for the interleaved complex output of the FFT.
        double[] extracted = new double[131072];
        System.arraycopy(arr, start, extracted, 0, Math.min(65536, arr.length - start));
        return extracted;
    }


    /**
     * Sums the squared magnitudes at integer multiples of the strongest recorded peak, then
     * expresses their root as a percentage of that peak. The result is clamped to 0..100.
     */
    public final void computeHarmonicDistortion(){
        // With a 20000 high cutoff and a 1000 Hz recorded peak this gives 19, so harmonics 2..19
        // are summed. If no recorded peak was found the peak frequency is 0 and this divides by
        // zero.
        int nearestHarmonicToNyquist = settings.getHighCutoffFrequency() / getPeakFrequency() - 1;

        double sumSquares=0;
        for (int harmonic = 2; harmonic<=nearestHarmonicToNyquist; harmonic++){	// start from the 2nd harmonic
            // Peak indices are raw array offsets into the interleaved data, so index and index+1
            // hold the real and imaginary parts.
            int index = this.recordedSpectrum.peakIndices().get(0)*harmonic;
            double magnitude = computeMagnitude(this.recordedSpectrum.data()[index], this.recordedSpectrum.data()[index+1]);
            sumSquares += Math.pow(magnitude, 2);
        }
        // A zero peak magnitude makes this division infinite, and the clamp then turns it into
        // 100.
        double dThd = Math.sqrt(sumSquares)/ (double) getPeakMagnitude()*100;
        this.recordedSpectrum.setTotalHarmonicDistortion(Math.max(Math.min(dThd, 100),0));

    }

    /**
     * Both spectra must pass through the FFT before peak search, and peak search must finish
     * before distortion uses the recorded peak list.
     */
    public void compareRecordingToSource() {
        if (this.recordedSpectrum.data().length == 0 || this.sourceSpectrum.data().length == 0) { // dataLength is 0
            Log.w(AudioAnalysis.class.getSimpleName(), "AudioAnalysis: dataLength is 0, no recorded data");
            return;
        }
        DoubleFFT_1D     frequency     = new DoubleFFT_1D(this.recordedSpectrum.fftLength());
        frequency.realForwardFull(this.recordedSpectrum.data());

                         frequency     = new DoubleFFT_1D(this.sourceSpectrum.fftLength());
        frequency.realForwardFull(this.sourceSpectrum.data());

        this.sourceSpectrum   = findSpectrumPeaks(this.sourceSpectrum);
        this.recordedSpectrum = findSpectrumPeaks(this.recordedSpectrum);

        computeHarmonicDistortion();

        return;

    }

    /**
     * Keeps the peakSearchCount largest magnitudes in descending order, with the bin offsets in
     * parallel. It also records the integer mean magnitude over the scanned range.
     */
    public final Spectrum findSpectrumPeaks(Spectrum spectrum) {
        int count = 0;
        int sum = 0;
        int fftLength = spectrum.fftLength();
        int lowBin = frequencyToBin(settings.getLowCutoffFrequency(), fftLength);
        lowBin += lowBin % 2;
        // The upper bound is mirrored from the end of the array. The scan therefore covers the low
        // cutoff up to fftLength minus the high-cutoff bin.
        int highBin = fftLength - frequencyToBin(settings.getHighCutoffFrequency(), fftLength);
        // The step is 2 because each bin takes one real and one imaginary slot. An odd lowBin
        // would pair an imaginary part with the next real part.
        for (int index=lowBin; index<highBin; index+=2) {
            int magnitude = computeMagnitude(spectrum.data()[index], spectrum.data()[index+1]);
            sum+=magnitude;
            count++;

            if (spectrum.peakIndices().size()==0){
                spectrum.peakIndices().add(index);
                spectrum.peakMagnitudes().add(magnitude);
                continue;
            }

            boolean isAdded = false;
            // On equal magnitudes the earlier bin keeps its place, because only a strictly larger
            // magnitude is inserted ahead of it.
            for (int i=0; i<spectrum.peakIndices().size(); i++){
                if (magnitude > spectrum.peakMagnitudes().get(i)) {
                    spectrum.peakIndices().add(i, index);
                    spectrum.peakMagnitudes().add(i, magnitude);
                    if (spectrum.peakIndices().size()>settings.getPeakSearchCount()) {
                        spectrum.peakIndices().remove(settings.getPeakSearchCount());
                        spectrum.peakMagnitudes().remove(settings.getPeakSearchCount());
                    }
                    isAdded = true;
                    break;
                }
            }
            if (spectrum.peakIndices().size()<settings.getPeakSearchCount() && !isAdded){ //list not full yet: append
                spectrum.peakIndices().add(index);
                spectrum.peakMagnitudes().add(magnitude);
            }
        }
        // If the range is empty, count is 0 and this throws ArithmeticException.
        spectrum.setAverageMagnitude(sum/count);
        return spectrum;
    }

    /**
     * The magnitude is truncated to int, so values under 1 become 0.
     */
    public final int computeMagnitude(double real, double imaginary) { //return magnitudes (amplitude)
        return (int) Math.sqrt((real*real + imaginary*imaginary));
    }

    public final int binToFrequency(double fftBinIndex, int fftLength) {
        return (int) (settings.getSampleFreq()*fftBinIndex/fftLength);
    }
    public final int frequencyToBin(int frequency, int samplingSize) {
        // At 44100 Hz with 131072 samples, 1000 Hz maps to round(2972.1) = 2972.
        return (int) Math.round(frequency/(double)settings.getSampleFreq()*samplingSize);
    }

    public int getExpectedFrequency() { //return expectedFreq
        if (this.sourceSpectrum.peakIndices().size()>0)
            return binToFrequency(this.sourceSpectrum.peakIndices().get(0), this.sourceSpectrum.binCount());
        else
            return 0;
    }

    public int getPeakFrequency() { //return actualFreq
        if (this.recordedSpectrum.peakIndices().size()>0)
            return binToFrequency(this.recordedSpectrum.peakIndices().get(0), this.recordedSpectrum.binCount());
        else
            return 0;
    }

    public int getPeakMagnitude() { //return max magnitude (amplitude)
        if (this.recordedSpectrum.peakMagnitudes().size()>0)
            return this.recordedSpectrum.peakMagnitudes().get(0);
        else
            return 0;
    }

    public double getTotalHarmonicDistortion(){
        return this.recordedSpectrum.getTotalHarmonicDistortion();
    }

    /**Searches for peaks within specific frequency */
    public boolean searchPeaksForTargetFrequency(){
        // Returns true when any stored recorded peak lies within tolerance of the expected
        // frequency.
        return findTargetPeakIndex()==-1 ? false : true;
    }

    public int getMagnitudeFromPeaksList() {
       // If no peak matches, the index is -1 and get throws.
       return this.recordedSpectrum.peakMagnitudes().get(findTargetPeakIndex());
    }

    public final int findTargetPeakIndex() {
        for (int index=0; index< this.recordedSpectrum.peakIndices().size(); index++){
            int frequency = binToFrequency(this.recordedSpectrum.peakIndices().get(index), this.recordedSpectrum.binCount());
            Log.d(AudioAnalysis.class.getSimpleName(), "searchPeaksForFrequency: "+frequency);
            // The comparison is strict, so a difference equal to the tolerance does not match.
            if (Math.abs(frequency-getExpectedFrequency())<settings.getTolerance()) {
               return index;
            }
        }
        return -1;
    }

}
