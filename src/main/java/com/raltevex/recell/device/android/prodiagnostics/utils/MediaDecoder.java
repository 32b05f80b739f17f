package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class MediaDecoder {
    public MediaFormat format;
    public MediaCodec codec;
    public MediaExtractor extractor = new MediaExtractor();
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public boolean inputEnded;
    public int sampleCount;

    /**
     * Only the first track whose MIME type starts with "audio/" is selected; if there is none,
     * codec stays null and IllegalArgumentException is thrown after the loop.
     */
    public MediaDecoder(AssetFileDescriptor aid) throws IOException {
        extractor.setDataSource(aid.getFileDescriptor(), aid.getStartOffset(), aid.getLength());
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                codec = MediaCodec.createDecoderByType(mime);
                codec.configure(format, null, null, 0);
                this.format = format;
                break;
            }
        }
        if(codec != null) {
            codec.start();
            // Below API 21 the buffer arrays are fetched once here and indexed later; from 21 on
            // each buffer is fetched by index when needed.
            if (Build.VERSION.SDK_INT < 21) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            } else {
                sampleCount = 0;
            }
        } else
            throw new IllegalArgumentException("No decoder for file format");

        inputEnded = false;
    }

    public int getSampleRate() {
        return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    public double[] readDoubleData() {
        return toDoubleArray(decodeToChunks(new MediaCodec.BufferInfo()));
    }

    @TargetApi(21)
    public final List<short[]> decodeToChunks(MediaCodec.BufferInfo info) {
        List<short[]> decoded = new ArrayList<short[]>();

        if(codec == null)
            return null;

        while (codec != null) {
            // Once end of stream has been queued no more input is requested; both dequeue calls
            // wait up to 10000 microseconds for a buffer.
            int inputBufferIndex = inputEnded ? -1 : codec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                int size = extractor.readSampleData(getInputBuffer(inputBufferIndex), 0);
                // A negative size means the extractor has no more samples, so an empty buffer
                // carrying the end-of-stream flag is queued instead.
                if (size < 0) {
                    codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEnded = true;
                } else {
                    codec.queueInputBuffer(inputBufferIndex, 0, size, extractor.getSampleTime(), 0);
                    extractor.advance();
                }
            }
            int outputBufferIndex = codec.dequeueOutputBuffer(info, 10000);
            if (outputBufferIndex >= 0) {
                ByteBuffer byteBuffer = getOutputBuffer(outputBufferIndex);
                // Two bytes per 16-bit sample: an info.size of 4096 gives 2048 shorts.
                short[] data = new short[info.size / 2];
                ShortBuffer sb = byteBuffer.asShortBuffer();
                try {
                    sb.get(data, 0, data.length);
                } catch (Exception ex) {
                    Log.e(MediaDecoder.class.getSimpleName(), "readDataNew: ", ex);
                }
                // The output buffer is handed back to the codec so it can be filled again.
                codec.releaseOutputBuffer(outputBufferIndex, false);
                sampleCount += data.length;
                decoded.add(data);
                // The end-of-stream flag ends decoding once its buffer has been gathered.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
            }
        }
        return decoded;
    }

    public final ByteBuffer getInputBuffer(int inputBufferIndex) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getInputBuffer(inputBufferIndex);
        }
        return inputBuffers[inputBufferIndex];
    }

    public final ByteBuffer getOutputBuffer(int outputBufferIndex) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getOutputBuffer(outputBufferIndex);
        }
        return outputBuffers[outputBufferIndex];
    }

    public final double[] toDoubleArray(List<short[]> rawData) {
        // The array is sized by the running sampleCount and filled in chunk order: chunks [1, 2]
        // and [3] with a count of 3 give [1.0, 2.0, 3.0]; values keep the short range -32768 to
        // 32767 and are not scaled.
        double[] data = new double[sampleCount];
        int i =0;
        for (short[] rd : rawData) {
            for(int k = 0; k < rd.length;k++){
                data[i] = (double)rd[k]; // pure short to double conversion
                ++i;
            }
        }
        return data;
    }
}
