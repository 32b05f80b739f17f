/*
 * Holds the tuning values that AudioAnalysis reads: the sample rate for converting between bins
 * and hertz, the low and high cutoffs that bound the peak search, how many peaks to keep, and the
 * tolerance for matching a recorded peak to the expected one. The fields are public and also have
 * setters, so both routes change the same state, and nothing checks the values. Audio encoding and
 * channel layout are fixed constants, not fields.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.media.AudioFormat;

 public class  AudioAnalysisSettings {
    /**
     * AudioAnalysis keeps at most this many peaks, sorted by falling magnitude; with the default
     * of 1 only the strongest bin is kept.
     */
    public int   peakSearchCount = 1; //elements to store in list for save and search max magnitude
    public int[] resourceIDs;
    /**
     * Defaults to 0, so it must be set before analysis because every bin and frequency conversion
     * scales by it.
     */
    public int   sampleFreq;
    public int   lowCutoffFrequency;
    public int   highCutoffFrequency;
    /**
     * A recorded peak matches the expected frequency only when the two differ by strictly less
     * than this many hertz, so 0 never matches.
     */
    public int   tolerance;
    public float volumeScaleFactorLoudSpeaker;
    public float volumeScaleFactorReceiverSpeaker;

    public int getLowCutoffFrequency() {
        return lowCutoffFrequency;
    }

    public int getHighCutoffFrequency() {
        return highCutoffFrequency;
    }

     public void setHighCutoffFrequency(int highCutoffFrequency) {
         this.highCutoffFrequency = highCutoffFrequency;
     }
     public void setLowCutoffFrequency(int lowCutoffFrequency) {
         this.lowCutoffFrequency = lowCutoffFrequency;
     }
     public void setPeakSearchCount(int peakSearchCount) {
         this.peakSearchCount = peakSearchCount;
     }

    public int getPeakSearchCount() {
        return peakSearchCount;
    }

    /**
     * Throws if resourceIDs was never set or the index is outside the array.
     */
    public int getResourceID(int index) {
        return resourceIDs[index];
    }

    public int[] getResourceIDs() {
        return resourceIDs;
    }

    public void setResourceIDs(int[] resourceIDs) {
        this.resourceIDs = resourceIDs;
    }

    /**
     * Always 16-bit PCM, whatever the fields hold.
     */
    public int getAudioEncoding(){
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public int getSampleFreq() {
        return sampleFreq;
    }
     public void setSampleFreq(int sampleFreq) {
         this.sampleFreq = sampleFreq;
     }

    /**
     * Always stereo input.
     */
    public int getChannelConfiguration() {
        return AudioFormat.CHANNEL_IN_STEREO;
    }

    public int getTolerance() {
        return tolerance;
    }
     public void setTolerance(int tolerance) {
         this.tolerance = tolerance;
     }

    public float getVolumeScaleFactorLoudSpeaker() { return volumeScaleFactorLoudSpeaker; }

    public void setVolumeScaleFactorLoudSpeaker(float volumeScaleFactorLoudSpeaker) { this.volumeScaleFactorLoudSpeaker = volumeScaleFactorLoudSpeaker; }

    public float getVolumeScaleFactorReceiverSpeaker() { return volumeScaleFactorReceiverSpeaker; }

    public void setVolumeScaleFactorReceiverSpeaker(float volumeScaleFactorReceiverSpeaker) { this.volumeScaleFactorReceiverSpeaker = volumeScaleFactorReceiverSpeaker; }
}
