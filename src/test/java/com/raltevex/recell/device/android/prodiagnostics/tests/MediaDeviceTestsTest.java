/*
 * Starts each diagnostic test by its definition name through TestRunning, then drives the shadowed
 * hardware it reads and waits for the system result it sets. Some tests set up hardware the
 * default shadows lack. installToneMedia makes the tone clips playable and decodable, and
 * microphoneHears sets what the recorder returns. backCamera registers a back camera, and
 * CameraWithOptionalTorch can refuse the torch. The after-method stops any test still running, so
 * no run carries over into the next test method.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.media.MediaFormat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Info;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The audio, camera, media and vibration tests, each started as the app starts it: created from
 * its definition, run by the TestRunController, its screen opened from the intent the controller
 * starts. The input is what the shadowed hardware reports; the result is the test's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDeviceTestsTest.CameraWithOptionalTorch.class)
public class MediaDeviceTestsTest {

    /** The camera driver: without a torch it refuses the torch flash mode, as devices do. */
    @Implements(Camera.class)
    public static class CameraWithOptionalTorch extends ShadowCamera {
        /**
         * Static, so a value set by one test stays for later ones; the purple-hue loop sets false
         * and then true, leaving it true.
         */
        static boolean hasTorch = true;

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Only the torch flash mode is refused, so other parameter changes still reach the
            // base shadow.
            if (!hasTorch && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }


    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        // Ends a test left running by a failed assertion or by a test that never stops it itself.
        TestRunning.stop();
    }

    @org.junit.Test
    public void headsetPlugPassesOnPlugAndFailsWhenPulledAgain() throws Exception {
        Test test = TestRunning.run("HeadsetPlugTest").test;
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Waits 300 ms before the check to show that no result appears before a headset is plugged
        // in.
        Thread.sleep(300);
        assertEquals(TestExecutionResult.INCOMPLETE, test.getSystemResult());
        audio.setWiredHeadsetOn(true);
        TestRunning.awaitResult(test, TestExecutionResult.PASS);

        // Pulling the headset out after a pass turns the result into FAIL, so the test keeps
        // listening after passing.
        audio.setWiredHeadsetOn(false);
        TestRunning.awaitResult(test, TestExecutionResult.FAIL);
    }

    @org.junit.Test
    public void headsetSoundTestFailsWhenItsClipCannotBeOpened() throws Exception {
        // No tone media is installed in this test, so opening the clip fails and the test reports
        // the could-not-open string.
        Test test = TestRunning.run("HeadsetStereoTest").test;
        TestRunning.awaitResult(test, TestExecutionResult.FAIL);
        assertEquals(app.getString(R.string.could_not_open_audio_file), test.getResultString());
    }

    @org.junit.Test
    public void mhlUnplugFailsWhilePluggedAndPassesOnUnplug() throws Exception {
        Test test = TestRunning.run("MobileHighDefinitionLinkUnPlugTest").test;

        // The plug state travels in the boolean "state" extra of the HDMI_PLUGGED broadcast.
        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        TestRunning.awaitResult(test, TestExecutionResult.FAIL);

        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", false));
        TestRunning.awaitResult(test, TestExecutionResult.PASS);
    }

    /**
     * Maps each clip's data source to the frequency it holds; installToneMedia fills it, and the
     * microphone lambda reads it by the player's current source.
     */
    final java.util.Map<DataSource, Double> toneOfClip = new java.util.HashMap<>();

    /** Key of a raw resource's data: its first bytes, read without moving the descriptor. */
    static String contentKey(FileDescriptor fd, long offset) {
        try {
            // Hashes the first 64 bytes; a file shorter than that leaves the rest zero, so the key
            // still has a fixed input length.
            ByteBuffer head = ByteBuffer.allocate(64);
            // The positional channel read leaves the descriptor's own position untouched, so the
            // media code that later reads the same descriptor starts where it expects.
            new FileInputStream(fd).getChannel().read(head, offset);
            return "raw:" + java.util.Arrays.hashCode(head.array());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's media stack for the tone files: the extractor serves each WAV's PCM data as an
     * "audio/raw" track, the decoder hands the 16-bit samples on, the player plays a clip for a
     * second.
     */
    void installToneMedia() throws IOException {
        // Makes every data source built from a descriptor carry the content key, so a player
        // opened on a raw resource matches the key stored for that clip below.
        DataSource.setFileDescriptorTransform(MediaDeviceTestsTest::contentKey);
        // Every clip reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The decoder reads little-endian 16-bit samples and writes them out one short at a time;
        // a trailing odd byte is left unread.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(8192, 8192,
                (in, out) -> {
                    in.order(ByteOrder.LITTLE_ENDIAN);
                    while (in.remaining() >= 2) {
                        out.putShort(in.getShort());
                    }
                }));
        int[] ids = {R.raw.onethousandlongm4a, R.raw.onethousandfivehundredlongm4a,
                R.raw.onethousandhertzm4a, R.raw.onethousandfivehundredhertzm4a};
        // Parallel to ids: entry i gives the frequency of clip i, so both clips of each pair map
        // to 1000 Hz and 1500 Hz.
        double[] tones = {1000, 1500, 1000, 1500};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            android.content.res.AssetFileDescriptor afd = app.getResources().openRawResourceFd(id);
            String key = contentKey(afd.getFileDescriptor(), afd.getStartOffset());
            toneOfClip.put(DataSource.toDataSource(key), tones[i]);
            // Each clip is offered as one mono "audio/raw" track at 44100 Hz, whose samples are
            // that WAV's data chunk.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(key),
                    MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 1), wavData(id));
        }
    }

    /** The sample bytes of a WAV resource (its "data" chunk). */
    byte[] wavData(int id) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try (InputStream in = app.getResources().openRawResource(id)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                all.write(b, 0, n);
            }
        }
        ByteBuffer wav = ByteBuffer.wrap(all.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the 12-byte RIFF header, then walks the chunks, each a four-letter name and a
        // little-endian length, until it reaches "data". A file without one runs past the buffer's
        // end and throws.
        wav.position(12);
        while (true) {
            byte[] name = new byte[4];
            wav.get(name);
            int size = wav.getInt();
            if (new String(name, "US-ASCII").equals("data")) {
                byte[] data = new byte[size];
                wav.get(data);
                return data;
            }
            // Steps over a chunk that is not "data" by its declared length.
            wav.position(wav.position() + size);
        }
    }

    /** A steady tone, at the frequency given for each sample. */
    static java.util.function.DoubleSupplier tone(java.util.function.DoubleSupplier frequency) {
        double[] phase = {0};
        // Advances the phase by 2π·f/44100 for each sample, at amplitude 8000. For example, at
        // 1000 Hz that is about 0.1425 rad, so one period takes about 44.1 samples. The frequency
        // is read for every sample, so a new value keeps the phase continuous. At 0 the phase
        // stops and the output holds its last value.
        return () -> 8000 * Math.sin(phase[0] += 2 * Math.PI * frequency.getAsDouble() / 44100);
    }

    /** The microphone hears the sound's samples, delivered at the pace of a 44.1 kHz recorder. */
    static void microphoneHears(java.util.function.DoubleSupplier sound) {
        // Each read fills the requested samples and then sleeps for their playing time, e.g. 4410
        // samples take 100 ms, with at least 1 ms for tiny reads. It always reports the full size
        // as read.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) sound.getAsDouble();
                }
                try {
                    Thread.sleep(Math.max(1, size * 1000L / 44100));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recording thread can still see a stop
                    // request.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @org.junit.Test
    public void recordLoopBackFindsThePlayedTonesInTheRecordingAndFailsOnAnotherToneOrNoise() throws Exception {
        installToneMedia();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        // Loopback: the microphone hears the clip the loudspeaker plays.
        RecordLoopBackTest[] running = new RecordLoopBackTest[1];
        microphoneHears(tone(() -> running[0] == null || running[0].player == null ? 0
                : toneOfClip.getOrDefault(shadowOf(running[0].player).getDataSource(), 0.0)));
        Test test = TestRunning.run("MainMicrophoneRecordLoopBackTest").test;
        running[0] = (RecordLoopBackTest) test;
        TestRunning.awaitResult(test, TestExecutionResult.PASS);
        // The 1000 Hz tone is expected and found at one scale: 999 Hz, its FFT bin (truncated)
        Info detected = test.getTestInfo().get(0);
        assertEquals("999HzDetected=999", detected.getName() + "=" + detected.getValue());
        TestRunning.stop();

        // The microphone hears 500 Hz where the 1000 Hz and 1500 Hz tones were played
        microphoneHears(tone(() -> 500));
        test = TestRunning.run("MainMicrophoneRecordLoopBackTest").test;
        TestRunning.awaitResult(test, TestExecutionResult.FAIL);
        TestRunning.stop();

        // It hears only hiss: the steps between random samples, noise far weaker at the tones than above them
        java.util.Random random = new java.util.Random(1);
        double[] last = {0};
        // Negating the old value before assigning the new one gives the difference of successive
        // Gaussian samples. Seed 1 makes the hiss the same on every run.
        microphoneHears(() -> -last[0] + (last[0] = 4000 * random.nextGaussian()));
        test = TestRunning.run("MainMicrophoneRecordLoopBackTest").test;
        TestRunning.awaitResult(test, TestExecutionResult.FAIL);
    }

    @org.junit.Test
    public void loopbackVibrationPassesWhenTheAccelerometerFeelsItAndSetsNoPassOtherwise() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The test finds its motion input as a linear-acceleration sensor, which has to be added
        // to the shadow manager by hand.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        shadowOf(sensors).addSensor(accelerometer);

        LoopbackVibrationTest test = (LoopbackVibrationTest) TestRunning.run("LoopbackVibrationTest").test;
        // Waits until the test is collecting so the events sent next reach a registered listener;
        // the vibration length is already set by then.
        TestRunning.await(test, () -> test.collecting);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(LoopbackVibrationTest.VIBRATION_DURATION_MS, shadowOf(vibrator).getMilliseconds());
        feel(sensors, accelerometer, 0.5f);
        TestRunning.awaitResult(test, TestExecutionResult.PASS);
        TestRunning.stop();

        // A vibrator too weak to move the phone more than 0.2 on each axis
        LoopbackVibrationTest still = (LoopbackVibrationTest) TestRunning.run("LoopbackVibrationTest").test;
        TestRunning.await(still, () -> still.collecting);
        feel(sensors, accelerometer, 0.1f);
        // Once collection ends without a strong enough swing, the system result stays INCOMPLETE
        // rather than turning into FAIL.
        TestRunning.await(still, () -> !still.collecting);
        assertEquals(TestExecutionResult.INCOMPLETE, still.getSystemResult());
    }

    /** Linear acceleration swinging between -amplitude and +amplitude on every axis. */
    static void feel(SensorManager sensors, Sensor accelerometer, float amplitude) {
        // Sends two events, +amplitude then −amplitude on all three axes, so each axis swings by
        // twice the amplitude, e.g. 0.5 gives a swing of 1.0.
        for (float sign : new float[]{1, -1}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(System.nanoTime()).setValues(new float[]{sign * amplitude, sign * amplitude, sign * amplitude}).build());
        }
    }

    /** One back camera, seen by both camera APIs, and the permission to use it. */
    void backCamera() {
        // Registers the camera under id 0 in the old Camera API and under "0" in the camera2
        // manager, so a test using either API finds a back-facing camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        android.hardware.camera2.CameraCharacteristics characteristics =
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING,
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((android.hardware.camera2.CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", characteristics);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @org.junit.Test
    public void camera2PreviewStartedThenBackShowsTheInstructionsAgain() throws Exception {
        backCamera();
        TestRunning run = TestRunning.run("BackCameraTest");
        com.raltevex.recell.device.android.prodiagnostics.visualcontrol.Camera2APITestActivity activity =
                (com.raltevex.recell.device.android.prodiagnostics.visualcontrol.Camera2APITestActivity) run.activity;
        // Start is clicked only after setup completes, since the preview opens from that click.
        TestRunning.await(run.test, () -> activity.isSetupComplete);
        activity.startButton.performClick();
        assertTrue(activity.isPreviewDisplayed);

        // Back while the preview is showing hides it but keeps the activity open, returning to the
        // instructions.
        activity.onBackPressed();
        assertFalse(activity.isPreviewDisplayed);
        assertFalse(activity.isFinishing());
    }

    @org.junit.Test
    public void purpleHueTurnsTheTorchOnOnceThePreviewShowsAndFailsWithoutTorch() throws Exception {
        backCamera();
        // Runs without a torch first, so the refused setParameters makes the test FAIL; it then
        // passes with a torch, whose flash mode stays on torch while the preview shows.
        for (boolean torch : new boolean[]{false, true}) {
            CameraWithOptionalTorch.hasTorch = torch;
            TestRunning run = TestRunning.run("CameraPurpleHueTest");
            CameraPurpleHueTest test = (CameraPurpleHueTest) run.test;
            com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraTestActivity activity =
                    (com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraTestActivity) run.activity;
            TestRunning.await(test, () -> activity.isSetupComplete);
            activity.startButton.performClick();

            TestRunning.awaitResult(test, torch ? TestExecutionResult.PASS : TestExecutionResult.FAIL);
            if (torch) {
                assertEquals(Camera.Parameters.FLASH_MODE_TORCH, test.camera.getParameters().getFlashMode());
                assertTrue(activity.isPreviewDisplayed);
            }
            // Stops each run before the next loop iteration starts a fresh one.
            TestRunning.stop();
        }
    }
}
