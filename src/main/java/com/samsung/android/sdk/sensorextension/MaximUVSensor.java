/*
 * Runs one UV measurement session on Android and reports each result through the handler's a
 * method. register() resets per-session state, starts the native algorithm when the JNI library is
 * loaded, subscribes to the UV and pressure sensors (plus game rotation in modes 1 and 2), and
 * requests one current location. Listeners write readings into the shared sensorValues array, and
 * each complete UV event calls checkChannel. That decides between a low-light estimate, a full
 * result from runAlgorithm over every sample in dataList, a timeout report, or nothing. resultSent
 * blocks the low-light and full results until the next register(), and stopMeasurement()
 * unregisters everything, stops the native algorithm and zeroes the arrays.
 */
package com.samsung.android.sdk.sensorextension;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.Log;

import com.samsung.location.SCurrentLocListener;
import com.samsung.location.SLocationManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

public class MaximUVSensor {
    /**
     * The VALUE_INDEX_n and SAMPLE_SLOT_n constants are slot numbers into sensorValues (slots
     * 0..13), and several address the same slot: VALUE_INDEX_12 and SAMPLE_SLOT_12 are both 12.
     */
    public static final int VALUE_INDEX_6 = 6;
    public static final int SAMPLE_SLOT_4 = 4;
    public static final int SAMPLE_SLOT_8 = 8;
    public static final int SAMPLE_SLOT_3 = 3;
    public static final int SAMPLE_SLOT_11 = 11;
    public static final int SAMPLE_SLOT_9 = 9;
    public static final int VALUE_INDEX_13 = 13;
    public static final int STATUS_UNAVAILABLE = -3;
    public static final int SAMPLE_SLOT_5 = 5;
    public static final int VALUE_INDEX_10 = 10;
    public static final int SAMPLE_SLOT_1 = 1;
    public static final int SAMPLE_SLOT_7 = 7;
    public static final int VALUE_INDEX_11 = 11;
    public static final int SAMPLE_SLOT_12 = 12;
    public static final int VALUE_INDEX_12 = 12;
    public static final int SAMPLE_SLOT_10 = 10;
    public static final int SAMPLE_SLOT_2 = 2;
    public static final int VALUE_INDEX_9 = 9;
    public static final String LOG_TAG = "UvSLocation";
    public static final int VALUE_INDEX_7 = 7;
    public static final int SAMPLE_SLOT_13 = 13;
    public static final int VALUE_INDEX_8 = 8;
    public static final int VALUE_INDEX_14 = 14;
    public static final int STATUS_FAILURE = -2;
    public static final int SAMPLE_SLOT_0 = 0;
    /**
     * readTemperature picks the first path when thermistorSource is 0 and the second when it is 1;
     * detectThermistorSource sets 2 when neither can be opened.
     */
    public static final String THERMISTOR_PATH_PLATFORM = "/sys/devices/platform/sec-thermistor/temperature";
    public static final String THERMISTOR_PATH_CLASS = "/sys/class/sec/sec-thermistor/temperature";
    public static final int SAMPLE_SLOT_6 = 6;

    public static final int CHANNEL_0 = 0;
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;
    public static final int CHANNEL_3 = 3;
    public static final int CHANNEL_4 = 4;

    public static final int CHANNEL_ALT_0 = 0;
    public static final int CHANNEL_ALT_1 = 1;
    public static final int CHANNEL_ALT_2 = 2;
    public static final int CHANNEL_ALT_3 = 3;
    public static final int CHANNEL_ALT_4 = 4;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;

    public static final String LIBRARY_VERSION = "v2.2(1.7C)";

    public Context context = null;
    public SsensorExtension sensorExtension;
    public SensorManager sensorManager = null;
    public Sensor uvSensor = null;
    public Sensor pressureSensor = null;
    public Sensor motionSensor = null;
    public RawSensorData result = null;
    public int sensorType = 0;
    public int algorithmType = 0;
    public SLocationManager locationManager = null;
    /**
     * Static, so it is shared by all instances, and each register() call overwrites it from
     * SsensorExtension. Every call into the three native methods is guarded by it.
     */
    public static boolean jniLoaded = false;
    /**
     * Input to runAlgorithm. Slot 0 holds the UV reading as an int, slots 1 and 2 hold latitude
     * and longitude, slot 4 holds event value 4, slot 5 holds pressure and slot 10 holds tilt.
     * Slot 10 is zeroed before each algorithm run.
     */
    public float[] sensorValues = new float[SAMPLE_SLOT_13 + 1];
    /**
     * runAlgorithm output; only slots 1, 7 and 8 are read back into the result.
     */
    public float[] algorithmOutput = new float[11 + 2];
    public boolean enabled = false;
    public int sampleCount = 5;
    public boolean locationFixed = false;
    public float currentUvIndex = 0;
    public float elapsedTime = 0;
    /**
     * Bounds in milliseconds from register(). They are compared with the time between the first
     * and the latest UV event timestamps.
     */
    public int minMeasureMs = 0;
    public int maxMeasureMs = 0;
    /**
     * Zero means no UV event has arrived yet in this session; register() resets all three
     * timestamps.
     */
    public long startTimeNanos = 0;
    public long endTimeNanos = 0;
    /**
     * While this stays 0, computeElapsed returns 0.
     */
    public long referenceTimeNanos = 0;
    public Vector dataList = null;
    public UvSampleData dataHolder = null;
    public SensorTriggerHandler listener = null;
    /**
     * -1 until requestCurrentLocation succeeds; stopMeasurement passes it back to
     * removeCurrentLocation.
     */
    public int locationRequestId = -1;
    /**
     * While true, location fixes from the callback are ignored; register() clears it.
     */
    public boolean stopRequested = false;
    /**
     * Modes 1 and 2 add the game-rotation listener; mode 1 also zeroes the peak tables on every
     * register().
     */
    public int sensorMode = 2;
    public boolean resultSent = false;
    public int sampleIndex = 0;
    public int thermistorSource = 2;
    public TiltCalculator auxHandler = null;
    public float[] resultValues = new float[4];
    /**
     * Channel tracking
     */
    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_3 = 3;
    public static final int PHASE_4 = 4;
    public static final int PHASE_5 = 5;
    /**
     * Per-channel state for the four channels that checkChannel cycles through; register() resets
     * channelDone and channelCounts.
     */
    public boolean[] channelDone = new boolean[4];  //Measurement Done or Not
    public int[] channelCounts = new int[5 - 1];   //Count of Samples found
    /**
     * Column k of each row pairs with limits[k]: columns 0 and 1 are gated by channelCounts,
     * column 2 by elapsed milliseconds, and column 3 has no gate.
     */
    public float[][] maxValues = new float[5 - 1][4];    //Peak values
    public float[][] maxTimes = new float[5 - 1][4];     //Time when peak found
    public float[] levels = new float[5 - 1];
    public float[] limits = new float[4];
    public boolean busy = false;
    //Sensor Events
    public SensorEventListener uvListener = new UvSensorEventListener(this);
    public SensorEventListener pressureListener = new PressureSensorEventListener(this);
    public SensorEventListener extraListener = new ExtraSensorEventListener(this);
    public SensorEventListener motionListener = new MotionSensorEventListener(this);
    public SCurrentLocListener locationListener =  new LocationFixListener(this);
    /**
     * startAlgorithm runs in register() before the UV listener is attached, because UV events can
     * lead to runAlgorithm calls.
     */
    private native void startAlgorithm(int DeviceType, String nativePath);
    public native void runAlgorithm(float[] val, float[] output);
    private native void stopAlgorithm();

    /**
     * A finished channel publishes only when JNI is loaded, nothing has been sent, and its count
     * is above limits[1] (3000). An unfinished channel first tries the low-light report, then the
     * full result, and otherwise checks for a timeout.
     */
    private void checkChannel(int channel) {
        if (this.channelDone[channel]) {
            if ((!jniLoaded) || (this.resultSent) || (this.channelCounts[channel] <= this.limits[SAMPLE_SLOT_1])) {
                return;
            }
        } else {
            if ((isReadyToMeasure()) && (jniLoaded) && (!this.resultSent)) {
                notifyLowCondition();
                return;
            }
            // The timeout test is reached even when JNI is missing or a result was already sent.
            // It reports b and c as -1 with the current wall-clock time in j.
            if ((!isMeasurementComplete()) || (!jniLoaded) || (this.resultSent)) {
                if (isTimeout()) {
                    this.result.b = -1.0F;
                    this.result.c = -1.0F;
                    this.result.e = this.locationFixed;
                    this.result.j = (System.currentTimeMillis());
                    this.listener.a(this.result);
                    Log.d("UvSLocation", "onMaximUVSensorChanged!! - timeout");
                }
                return;
            }
        }
        publishResult();
    }

    /**
     * Reads the first line of the selected file as an integer and divides it by 10, so a line of
     * 253 gives 25.3. It returns 0 when thermistorSource is 2 or the read or parse fails; a
     * missing line makes parseInt throw NumberFormatException, which is caught.
     */
    private float readTemperature() {
        BufferedReader in = null;
        String path = null;
        float temp = 0.0F;
        if (this.thermistorSource == 0) {
            path = THERMISTOR_PATH_PLATFORM;
        } else {
            if (this.thermistorSource == 1) path = THERMISTOR_PATH_CLASS;
            else {
                return temp;
            }
        }
        try {
            in = new BufferedReader(new FileReader(path));
            float value = Integer.parseInt(in.readLine()) / 10.0F;
            in.close();
            temp = value;
        } catch (IOException e) {
            Log.e("UvSLocation", "Ext Temperature read error");
            if (in != null) try {
                in.close();
            } catch (IOException e1) {
                e.printStackTrace();
            }
        } catch (NumberFormatException e) {
            Log.e("UvSLocation", "Ext Temperature read error");
            if (in != null) try {
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return temp;
    }

    private void initSensors() {
        // The UV sensor type comes from the constructor argument.
        this.sensorManager = ((SensorManager) this.context.getSystemService("sensor"));
        this.uvSensor = this.sensorManager.getDefaultSensor(this.sensorType);
        this.pressureSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        this.motionSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        this.locationManager = ((SLocationManager) this.context.getSystemService("sec_location"));
        if (this.dataList == null) this.dataList = new Vector();
        if (this.dataHolder == null) this.dataHolder = new UvSampleData();
        Log.e("UvSLocation", "UV library is initialized(v2.2(1.7C))");
    }

    /**
     * Clears the location flag and both arrays, so a later session cannot reuse a stale position
     * or stale algorithm output.
     */
    private void resetState() {
        this.locationFixed = false;
        int i = 0;
        for (int j = this.sensorValues.length; i < j; i++) this.sensorValues[i] = 0.0F;
        int i1 = 0;
        for (int j1 = this.algorithmOutput.length; i1 < j1; i1++) {
            this.algorithmOutput[i1] = 0.0F;
        }
    }

    //Detect which thermistor path is readable
    private void detectThermistorSource() {
        try {
            BufferedReader in = new BufferedReader(new FileReader("/sys/devices/platform/sec-thermistor/temperature"));
            this.thermistorSource = 0;
            in.close();
        } catch (Exception e) {
            this.thermistorSource = 2;
        }
        if (this.thermistorSource == 2) {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader("/sys/class/sec/sec-thermistor/temperature"));
                this.thermistorSource = 1;
                in.close();
            } catch (Exception e) {
                this.thermistorSource = 2;
                if (in != null) try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty dataList gives a maximum of 0, which counts as below the 300 limit.
     */
    private boolean isBelowLimit() {
        int i = getMaxDataValue();
        if (i < 300) return true;
        return false;
    }

    /**
     * Both bounds are strict. With min 2000 and max 10000, an elapsed time of 2000 ms is rejected
     * and 2001 ms is accepted.
     */
    private boolean isWithinMeasureWindow() {
        int elapsedMs = ((int) ((this.endTimeNanos - this.startTimeNanos) / 1000000L));
        if ((elapsedMs > this.minMeasureMs) && (elapsedMs < this.maxMeasureMs)) {
            Log.d("UvSLocation", "Success UV measurement time.");
            return true;
        }
        return false;
    }

    /**
     * Starts at 0, so negative values of a never become the maximum.
     */
    private int getMaxDataValue() {
        int maxDataValue = 0;
        int i = 0;
        for (int j = this.dataList.size(); i < j; i++) {
            if (((UvSampleData) this.dataList.get(i)).a > maxDataValue) {
                maxDataValue = ((UvSampleData) this.dataList.get(i)).a;
            }
        }
        return maxDataValue;
    }

    private boolean hasFixedLocation() {
        return this.locationFixed;
    }

    private boolean isReadyToMeasure() {
        if ((isWithinMeasureWindow()) && (isBelowLimit())) return true;
        return false;
    }

    /**
     * Copies one buffered sample into slots 0, 4-9, 11, 12 and 13. Slots 1 and 2 keep the live
     * location, and slots 3 and 10 also keep their current values. A non-UvSampleData entry leaves
     * the array untouched.
     */
    private void loadSampleValues(int index) {
        Object sample = this.dataList.get(index);
        if ((sample instanceof UvSampleData)) {
            this.sensorValues[SAMPLE_SLOT_0] = ((UvSampleData) sample).a;
            this.sensorValues[SAMPLE_SLOT_4] = ((UvSampleData) sample).e;
            this.sensorValues[SAMPLE_SLOT_5] = ((UvSampleData) sample).f;
            this.sensorValues[VALUE_INDEX_6] = ((UvSampleData) sample).g;
            this.sensorValues[SAMPLE_SLOT_7] = ((UvSampleData) sample).h;
            this.sensorValues[SAMPLE_SLOT_8] = ((UvSampleData) sample).i;
            this.sensorValues[SAMPLE_SLOT_9] = ((UvSampleData) sample).j;
            this.sensorValues[VALUE_INDEX_12] = ((UvSampleData) sample).m;
            this.sensorValues[VALUE_INDEX_13] = ((UvSampleData) sample).n;
            this.sensorValues[SAMPLE_SLOT_11] = ((UvSampleData) sample).o;
        }
    }

    /**
     * Mirrors loadSampleValues in the other direction and also copies slots 1-3 and 6. The int
     * casts for a, i and j truncate, so 12.9 becomes 12.
     */
    private void copyToDataHolder() {
        UvSampleData holder = this.dataHolder;
        holder.a = ((int) this.sensorValues[SAMPLE_SLOT_0]);
        holder.b = this.sensorValues[SAMPLE_SLOT_1];
        holder.c = this.sensorValues[SAMPLE_SLOT_2];
        holder.d = this.sensorValues[SAMPLE_SLOT_3];
        holder.e = this.sensorValues[SAMPLE_SLOT_4];
        holder.f = this.sensorValues[SAMPLE_SLOT_5];
        holder.g = this.sensorValues[SAMPLE_SLOT_6];
        holder.h = this.sensorValues[SAMPLE_SLOT_7];
        holder.i = ((int) this.sensorValues[SAMPLE_SLOT_8]);
        holder.j = ((int) this.sensorValues[SAMPLE_SLOT_9]);
        holder.m = this.sensorValues[SAMPLE_SLOT_12];
        holder.n = this.sensorValues[SAMPLE_SLOT_13];
        holder.o = this.sensorValues[SAMPLE_SLOT_11];
    }

    /**
     * Seconds between the reference timestamp and the latest UV event.
     */
    private float computeElapsed() {
        if (this.referenceTimeNanos != 0L) {
            return ((this.endTimeNanos - this.referenceTimeNanos) / 1.0E+09F);
        }
        return 0.0F;
    }

    /**
     * Times out only without a location, and only once the elapsed time is strictly above
     * maxMeasureMs.
     */
    private boolean isTimeout() {
        int elapsedMs = ((int) ((this.endTimeNanos - this.startTimeNanos) / 1000000L));
        if ((elapsedMs > this.maxMeasureMs) && (!this.locationFixed)) return true;
        return false;
    }

    private boolean isMeasurementComplete() {
        if ((isWithinMeasureWindow()) && (hasFixedLocation())) return true;
        return false;
    }

    /**
     * For every channel, raises a peak only when result.b is strictly greater, and stores its time
     * in seconds since the first UV event. Columns 0 and 1 update while channelCounts is below
     * 1000 or 3000. Column 2 updates while elapsed ms is below 3000, and column 3 always updates.
     */
    private void updateMinMax() {
        for (int i = 0; i < this.channelDone.length; i++) {
            for (int j = 0; j < 2; j++) {
                if ((this.channelCounts[i] < this.limits[j]) &&
                        (this.maxValues[i][j] < this.result.b)) {
                    this.maxValues[i][j] = this.result.b;
                    this.maxTimes[i][j] = ((this.endTimeNanos - this.startTimeNanos) / 1.0E+09F);
                }
            }
        }
        for (int i = 0; i < this.channelDone.length; i++) {
            if ((int) ((this.endTimeNanos - this.startTimeNanos) / 1000000L) >= this.limits[2]) {
                continue;
            }
            if (this.maxValues[i][2] < this.result.b) {
                this.maxValues[i][2] = this.result.b;
                this.maxTimes[i][2] = ((this.endTimeNanos - this.startTimeNanos) / 1.0E+09F);
            }
        }
        for (int i = 0; i < this.channelDone.length; i++) {
            if (this.maxValues[i][3] < this.result.b) {
                this.maxValues[i][3] = this.result.b;
                this.maxTimes[i][3] = ((this.endTimeNanos - this.startTimeNanos) / 1.0E+09F);
            }
        }
    }

    /**
     * With a location, runs the algorithm on each buffered sample and then empties dataList. b, h
     * and i come from the last sample's output. Without a location, only the location flag is
     * refreshed before the report.
     */
    private void sendResults() {
        if (this.locationFixed) {
            for (int i = 0; i < this.dataList.size(); i++) {
                Calendar calendar = null;
                loadSampleValues(i);
                this.sensorValues[VALUE_INDEX_10] = 0.0F;
                runAlgorithm(this.sensorValues, this.algorithmOutput);
                this.elapsedTime = this.computeElapsed();
                // result.c acts as a running maximum. Only samples whose output[1] is at least c
                // update the time stamps and c.
                if (!(this.result.c <= this.algorithmOutput[1])) continue;
                calendar = Calendar.getInstance();
                // Packs the time of day as HHMMSS plus a fraction, so 14:05:09.250 becomes
                // 140509.25.
                this.result.f = (calendar.get(Calendar.HOUR_OF_DAY) * 10000 + calendar.get(Calendar.MINUTE) * 100 + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) * 0.001F);
                this.result.g = ((this.endTimeNanos - this.startTimeNanos) / 1.0E+09F);
                this.result.c = this.algorithmOutput[1];
            }
            this.result.e = this.locationFixed;
            this.result.b = this.algorithmOutput[1];
            this.result.h = this.algorithmOutput[7];
            this.result.i = this.algorithmOutput[8];
            this.listener.a(this.result);
            this.dataList.clear();
        } else {
            this.result.e = this.locationFixed;
            this.listener.a(this.result);
        }
    }

    /**
     * Peaks are updated after sending, so they see the result.b just set from the last sample.
     */
    private void finishMeasurement(){
        sendResults();
        updateMinMax();
    }

    private void flushResults() {
        sendResults();
    }


    /**
     * Same per-sample pass as sendResults, but it also stamps j, leaves dataList in place, and
     * sets resultSent so checkChannel does not publish again this session.
     */
    private void publishResult() {
        for (int i = 0; i < this.dataList.size(); i++) {
            Calendar calendar = null;
            loadSampleValues(i);
            this.sensorValues[VALUE_INDEX_10] = 0.0F;
            runAlgorithm(this.sensorValues, this.algorithmOutput);
            if (!(this.result.c <= this.algorithmOutput[1])) continue;
            calendar = Calendar.getInstance();
            this.result.f = (calendar.get(Calendar.HOUR_OF_DAY) * 10000 + calendar.get(Calendar.MINUTE) * 100 + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) * 0.001F);
            this.result.g = ((this.endTimeNanos - this.startTimeNanos) / 1.0E+09F);
            this.result.c = this.algorithmOutput[1];
            this.result.j = (System.currentTimeMillis());
        }
        this.result.b = this.algorithmOutput[1];
        this.result.e = this.locationFixed;
        this.result.h = this.algorithmOutput[7];
        this.result.i = this.algorithmOutput[8];
        this.listener.a(this.result);
        this.resultSent = true;
        Log.d("UvSLocation", "onMaximUVSensorChanged!!");
    }

    /**
     * Estimates c linearly from the largest buffered value, as 0.5/300 per unit. A maximum of 250
     * gives about 0.417, and the 300 cut-off from isBelowLimit would give 0.5.
     */
    private void notifyLowCondition() {
        int maxDataValue = getMaxDataValue();
        this.result.e = this.locationFixed;
        this.result.c = ((float) (0.5 / 300.0 * maxDataValue));
        this.result.j = (System.currentTimeMillis());
        this.listener.a(this.result);
        this.resultSent = true;
        Log.d("UvSLocation", "onMaximUVSensorChanged!!-LowCondition");
    }

    /**
     * Created with this, so the outer fields it writes belong to the same instance that sensor
     * refers to. A null location changes nothing; statuses 100 and 200 are only logged.
     */
    private class LocationFixListener
            implements SCurrentLocListener {
        final MaximUVSensor sensor;

        private LocationFixListener(MaximUVSensor sensor) {
            this.sensor = sensor;
        }

        public void onFixedLocation(Location l) {
            if (this.sensor.stopRequested) return;
            if (l != null) {
                Log.d("UvSLocation", "Location is got " + l.getLatitude() + " : " + l.getLongitude() + " : " + l.getAltitude() + " : " + l.getProvider());
                locationFixed = true;
                sensorValues[SAMPLE_SLOT_1] = ((float) l.getLatitude());
                sensorValues[SAMPLE_SLOT_2] = ((float) l.getLongitude());
            }
        }

        public void onLocationUpdated(Location l, int status) {

        }

        public void onLocationStopped(int status) {

        }

        public void onResponse(int status) {
            if (status != 100) {
                if (status == 200) Log.d("UvSLocation", "There is no coordinate reported!");
                return;
            }
            Log.d("UvSLocation", "Cancel request or noGPS enabled");
        }
    }

    /**
     * Decodes UV events whose layout depends on values[4]. Version 2 puts the extra readings at
     * 5-8, and other versions at 5-10. The channel check runs only for version-2 events with at
     * least 10 values, or other events with at least 11.
     */
    private class UvSensorEventListener
            implements SensorEventListener {
        final MaximUVSensor sensor;
        private boolean extendedData = false;
        private int colI = 0;

        private UvSensorEventListener(MaximUVSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The first event after register() sets startTimeNanos, so the elapsed checks
            // measure from that event.
            if (startTimeNanos == 0L) startTimeNanos = event.timestamp;
            endTimeNanos = event.timestamp;
            sensorValues[SAMPLE_SLOT_0] = ((int) event.values[0]);
            int protocolVersion = (int) event.values[4];
            // A version-2 event of length 8 counts as extended (8 > 7); another version needs at
            // least 10 values.
            this.extendedData = event.values.length > (protocolVersion == 2 ? 7 : 9);
            if (protocolVersion == 2) {
                // Keeps the low 16 bits, so a reading of 70000 becomes 4464.
                sensorValues[SAMPLE_SLOT_0] = ((int) sensorValues[SAMPLE_SLOT_0]) & 0xFFFF;
            }
            sensorValues[SAMPLE_SLOT_4] = event.values[4];
            if (protocolVersion == 2) {
                // Readings above 60000 are replaced by 1.
                sensorValues[SAMPLE_SLOT_8] = (event.values[5] > 60000.0F ? 1 : event.values[5]);
                sensorValues[SAMPLE_SLOT_9] = (event.values[6] > 60000.0F ? 1 : event.values[6]);
                // Without the extended values, these returns skip the channel check.
                if (!this.extendedData) return;
                sensorValues[VALUE_INDEX_12] = (event.values[7] > 60000.0F ? 1 : event.values[7]);
                if (event.values.length < 10) return;
                sensorValues[SAMPLE_SLOT_0] = ((int) event.values[8]);
            } else {
                sensorValues[SAMPLE_SLOT_6] = event.values[5];
                sensorValues[SAMPLE_SLOT_7] = event.values[6];
                sensorValues[SAMPLE_SLOT_8] = (event.values[7] > 60000.0F ? 1 : event.values[7]);
                sensorValues[SAMPLE_SLOT_9] = (event.values[8] > 60000.0F ? 1 : event.values[8]);
                if (!this.extendedData) return;
                sensorValues[VALUE_INDEX_12] = (event.values[9] > 60000.0F ? 1 : event.values[9]);
                if (event.values.length < 11) return;
                sensorValues[SAMPLE_SLOT_0] = ((int) event.values[10]);
            }
            // Incremented before use, so the channels are checked in the order 1, 2, 3, 0, 1, ...
            this.colI += 1;
            this.sensor.checkChannel(this.colI % 4);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }

    private class PressureSensorEventListener
            implements SensorEventListener {
        final MaximUVSensor sensor;

        private PressureSensorEventListener(MaximUVSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            sensorValues[SAMPLE_SLOT_5] = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private class ExtraSensorEventListener
            implements SensorEventListener {
        final MaximUVSensor sensor;

        private ExtraSensorEventListener(MaximUVSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private class MotionSensorEventListener
            implements SensorEventListener {
        final MaximUVSensor sensor;

        private MotionSensorEventListener(MaximUVSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // auxHandler is created in register() just before this listener is registered.
            sensorValues[SAMPLE_SLOT_10] = auxHandler.updateTilt(event.values, auxHandler.target);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }


    /**
     * Sensors and services are looked up once here and reused by every register() call.
     */
    public MaximUVSensor(Context context, int sensor) {
        this.context = context;
        this.sensorType = sensor;
        initSensors();
        detectThermistorSource();
    }

    /**
     * Resets channel state and limits, starts the native algorithm, then attaches the listeners
     * and requests a location. It returns false at the first failed UV or pressure registration or
     * a negative request id; stopMeasurement unregisters whatever was attached.
     */
    public boolean register(SensorTriggerHandler listener, int minMs, int maxMs) {
        this.resultSent = false;
        this.sampleIndex = 0;
        Log.d("UvSLocation", String.format("MaximUV register lib[%d,%d]",
                new Object[]{Integer.valueOf(this.sensorMode), Integer.valueOf(this.sampleCount)}));

        this.minMeasureMs = minMs;
        this.maxMeasureMs = maxMs;
        this.listener = listener;
        this.result = new RawSensorData();
        this.stopRequested = false;
        for (int i = 0; i < this.channelDone.length; i++) {
            this.channelDone[i] = false;
            this.channelCounts[i] = 0;
            // Levels become 5, 10, 15 and 20 for channels 0-3.
            this.levels[i] = (5 * (i + 1));
        }
        this.busy = false;
        this.limits[0] = 1000.0F;
        this.limits[SAMPLE_SLOT_1] = 3000.0F;
        this.limits[SAMPLE_SLOT_2] = 3000.0F;
        this.limits[SAMPLE_SLOT_3] = 5000.0F;
        // In other modes, peaks from earlier sessions stay in maxValues.
        if (this.sensorMode == 1) {
            for (int i = 0; i < this.maxValues.length; i++) {
                for (int j = 0; j < this.maxValues[i].length; j++) {
                    this.maxValues[i][j] = 0.0F;
                }
            }
        }
        this.sensorExtension = new SsensorExtension();
        String uvAppCachePath = this.sensorExtension.getUvAppCachePath();
        jniLoaded = this.sensorExtension.getJNIloaded();
        if (jniLoaded) {
            startAlgorithm(this.algorithmType, uvAppCachePath);
        } else {
            Log.e("UvSLocation", "JNI not loaded calling startAlgorithm failed");
        }
        if (!this.sensorManager.registerListener(this.uvListener, this.uvSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            Log.e("UvSLocation", "UV Sensor Register Fail!!");
            return false;
        }
        if (!this.sensorManager.registerListener(this.pressureListener, this.pressureSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            Log.e("UvSLocation", "Pressure Sensor Register Fail!!");
            return false;
        }
        if ((this.sensorMode == 2) || (this.sensorMode == 1)) {
            this.auxHandler = new TiltCalculator();
            this.sensorManager.registerListener(this.motionListener, this.motionSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // The timestamps are zeroed after the listeners are attached; the next UV event then sets
        // startTimeNanos again.
        this.elapsedTime = 0.0F;
        this.startTimeNanos = 0L;
        this.endTimeNanos = 0L;
        this.referenceTimeNanos = 0L;
        if (this.dataList == null) this.dataList = new Vector();
        else this.dataList.clear();
        this.currentUvIndex = 0.0F;
        if (this.dataHolder == null) this.dataHolder = new UvSampleData();
        else this.dataHolder.a();
        int rid = this.locationManager.requestCurrentLocation(this.locationListener);
        if (rid < 0) {
            Log.d("UvSLocation", "fail to register requestCurrentLocation : " + rid);
            return false;
        }
        this.locationRequestId = rid;
        return true;
    }

    /**
     * Unregisters the motion listener only in modes 1 and 2, matching register().
     */
    public void stopMeasurement(SensorTriggerHandler l) {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.uvListener);
            this.sensorManager.unregisterListener(this.pressureListener);
            if ((this.sensorMode == 2) || (this.sensorMode == 1)) {
                this.sensorManager.unregisterListener(this.motionListener);
            }
        }
        if (this.locationManager != null) {
            this.locationManager.removeCurrentLocation(this.locationRequestId, this.locationListener);
        }
        if (jniLoaded) {
            stopAlgorithm();
        } else {
            Log.e("UvSLocation", "JNI not loaded calling stopAlgorithm failed");
        }
        resetState();
    }

    /**
     * Sets the location directly, writing the same slots and flag as the location callback.
     */
    public void setLocation(Location location, int listenerId) {
        this.locationFixed = true;
        this.sensorValues[SAMPLE_SLOT_1] = ((float) location.getLatitude());
        this.sensorValues[SAMPLE_SLOT_2] = ((float) location.getLongitude());
    }

    public boolean isPassiveLocationAvailable() {
        if (this.locationManager != null) {
            return this.locationManager.checkPassiveLocation();
        }
        Log.d("UvSLocation", "SLocation is not Supported");
        return false;
    }

    /**
     * Writes the same value the UV listener substitutes for slot-9 readings above 60000.
     */
    public void markValid() {
        this.sensorValues[SAMPLE_SLOT_9] = 1.0F;
    }

    public Sensor getUvSensor() {
        return this.uvSensor;
    }

    public void setAlgorithmType(int type) {
        this.algorithmType = type;
    }

    public int getAlgorithmType() {
        return this.algorithmType;
    }

    public void setSensorMode(int mode) {
        this.sensorMode = mode;
    }

    public void setEnabled(boolean EnableFlag) {
        this.enabled = EnableFlag;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }
}
