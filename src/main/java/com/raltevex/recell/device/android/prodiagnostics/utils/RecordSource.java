/*
 * Bundles the audio source, sample rate, channel configuration, sample format and recording side
 * for a microphone recording, as a mutable value with public fields and plain getters and setters.
 * Nothing here checks the values; they are stored as given.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Describe the parameters required to record from a microphone.
 */

public class RecordSource {

    /**
     * Which channel or channels a recording uses; the two shorter constructors pick BOTH.
     */
    public enum RecordSourceSide {
        LEFT, RIGHT, BOTH
    }

    public int audioSource;
    public int sampleRateInHz;
    public int channelConfig;
    public int audioFormat;
    public RecordSourceSide recordSourceSide;

    /**
     * Only the source comes from the caller; every instance made this way gets a 44100 Hz rate and
     * the same fixed channel config and format.
     */
    public RecordSource(int audioSource) {
        this.audioSource = audioSource;
        this.sampleRateInHz = 44100;
        this.channelConfig = 16;
        this.audioFormat = 2;
        recordSourceSide = RecordSourceSide.BOTH;
    }

    public RecordSource(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        recordSourceSide = RecordSourceSide.BOTH;
    }

    /**
     * The only constructor that lets the caller choose the side; a null side is stored as is.
     */
    public RecordSource(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, RecordSourceSide recordSourceSide) {
        this.audioSource = audioSource;
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.recordSourceSide = recordSourceSide;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public RecordSourceSide getRecordSourceSide() {
        return recordSourceSide;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setRecordSourceSide(RecordSourceSide recordSourceSide) {
        this.recordSourceSide = recordSourceSide;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }
}
