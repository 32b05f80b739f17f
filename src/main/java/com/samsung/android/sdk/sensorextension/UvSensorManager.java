/*
 * Collects location fixes, accelerometer readings and UV readings supplied by the caller, and
 * writes them as CSV rows while a second file receives raw NMEA sentences. register stores the
 * location mode, starts the location and accelerometer listeners and opens both logs. The listener
 * classes update shared fields through the static accessors at the bottom: acceleration, tilt, the
 * ready flag and the coordinate slots of uvValues. Callers then pass readings in through
 * updateValues and sendLocation and call writeLog once per row. stop removes the listeners, clears
 * the state and closes both logs.
 */
package com.samsung.android.sdk.sensorextension;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

public class UvSensorManager {
   /**
    * Static, so all instances share one SensorManager, and each constructor replaces it.
    */
   public static SensorManager sensorManager;
   public Context context = null;
   public LocationManager locationManager = null;
   public Sensor accelerometer = null;
   /**
    * Slot 1 takes each accelerometer event time and slot 0 a copy of it. register allocates the
    * array before it adds the accelerometer listener that writes into it.
    */
   public long[] timestamps = null;
   public float[] acceleration = null;
   /**
    * In degrees, recomputed by computeTilt on every accelerometer event.
    */
   public float tilt = 0.0f;
   /**
    * Selects the location source: 1 GPS and 2 network are filled by the listeners, 3 passive and 4
    * manual come from sendLocation. It also indexes providerNames when a row is logged, so it must
    * lie between 0 and 5.
    */
   public int locationMode = 0;
   /**
    * Set by register or by the first accepted fix. While it is true, both location listeners
    * ignore fixes.
    */
   public boolean locationReady = false;
   public Location gpsLocation = null;
   public Location networkLocation = null;
   public Location passiveLocation = null;
   public Location manualLocation = null;
   public String[] providerNames = null;
   public static final String LOG_TAG = "LumenUVTest";
   /**
    * Number of the current pair of log files. createUvLog picks it and createNmeaLog reuses it.
    */
   public int logIndex = 0;
   public final boolean sensorLogEnabled = true;
   public FileLogger uvLogger = null;
   public final boolean nmeaLogEnabled = true;
   public FileLogger nmeaLogger = null;
   public String deviceId = null, telephonyService = new String("phone");
   public float devicePressure = 0.0F;
   public float intervalTime = 0.0F;
   public boolean usingDebugRegister = false;
   public static final int SENSOR_INDEX_0 = 0;
   public static final int SENSOR_INDEX_1 = 1;
   public static final int SENSOR_INDEX_2 = 2;
   public static final int SENSOR_INDEX_3 = 3;
   public static final int SENSOR_INDEX_4 = 4;
   public static final int SENSOR_INDEX_5 = 5;
   public static final int SENSOR_INDEX_6 = 6;
   public static final int SENSOR_INDEX_7 = 7;
   public static final int SENSOR_INDEX_8 = 8;
   public static final int SENSOR_INDEX_9 = 9;
   public static final int SENSOR_INDEX_10 = 10;
   public static final int SENSOR_INDEX_11 = 11;
   public static final int SENSOR_INDEX_12 = 12;
   public static final int SENSOR_INDEX_13 = 13;
   public static final int LOG_INDEX_0 = 0;
   public static final int LOG_INDEX_1 = 1;
   public static final int LOG_INDEX_2 = 2;
   public static final int LOG_INDEX_3 = 3;
   public static final int LOG_INDEX_4 = 4;
   public static final int LOG_INDEX_5 = 5;
   public static final int LOG_INDEX_6 = 6;
   public static final int LOG_INDEX_7 = 7;
   public static final int LOG_INDEX_8 = 8;
   public static final int LOG_INDEX_9 = 9;
   public static final int LOG_INDEX_10 = 10;
   public static final int LOG_INDEX_11 = 11;
   public static final int LOG_INDEX_12 = 12;
   public static final int LOG_INDEX_13 = 13;
   public static final int LOG_INDEX_14 = 14;
   /**
    * updateValues fills this from sample fields. Slots 1 and 2 also take coordinates from the
    * listeners and from sendLocation, so the latest writer wins.
    */
   public float[] uvValues = new float[14];
   public float[] extraValues = new float[13];

   /**
    * Each listener holds this manager and reaches its state through the static accessors.
    */
   public SensorEventListener sensorListener = new AccelerometerListener(this);

   public LocationListener gpsListener = new GpsLocationListener(this);

    public LocationListener networkListener = new NetworkLocationListener(this);

    public GpsStatus.NmeaListener nmeaListener = new NmeaForwarder(this);

   /**
    * Looks up the location, sensor and telephony services. The device id becomes part of every log
    * file name.
    */
   public UvSensorManager(Context mcontext) {
      this.context = mcontext;
      this.locationManager = (LocationManager)this.context.getSystemService("location");
      sensorManager = (SensorManager)this.context.getSystemService("sensor");
      this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (this.uvLogger == null) {
         this.uvLogger = new FileLogger();
      }

      if (this.nmeaLogger == null) {
         this.nmeaLogger = new FileLogger();
      }

      TelephonyManager mTelephonyManager = (TelephonyManager)this.context.getSystemService(this.telephonyService);
      this.deviceId = mTelephonyManager.getDeviceId();
      // Indexed by location mode; index 0 is left unset
      if (this.providerNames == null) {
          this.providerNames = new String[6];
          this.providerNames[1] = new String("GPS");
         this.providerNames[2] = new String("NLP");
         this.providerNames[3] = new String("Passive");
         this.providerNames[4] = new String("Manual");
         this.providerNames[5] = new String("CorvidLoc");
      }

   }

   /**
    * type becomes the location mode and available presets the ready flag. flag 1 selects debug
    * mode, where only the provider for type 1 or 2 is requested and the log names get a prefix.
    * Otherwise GPS, NMEA and network updates are all requested whatever the type. register then
    * clears the acceleration state, starts the accelerometer at the normal rate and opens both
    * logs. Calls should be paired with stop.
    */
   public void register(int type, boolean available, int flag) {
      Log.d(LOG_TAG, String.format("LumenUV register lib[%d,%b,%d]", type, available, flag));
      this.locationMode = type;
      this.locationReady = available;
      if (flag == 1) {
         this.usingDebugRegister = true;
      } else {
         this.usingDebugRegister = false;
      }

      // Runs before any request, so the listeners and logData find Location objects to work with.
      this.initLocations();
      if (this.locationManager != null) {
         if (this.usingDebugRegister) {
            if (type == 1) {
               this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this.gpsListener);
               this.locationManager.addNmeaListener(this.nmeaListener);
            }

            if (type == 2) {
               this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this.networkListener);
            }
         } else {
            this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this.gpsListener);
            this.locationManager.addNmeaListener(this.nmeaListener);
            this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this.networkListener);
         }

         // getLastKnownLocation may return null here. logData calls initLocations first, which
         // puts an empty Location in its place.
         this.passiveLocation = this.locationManager.getLastKnownLocation("passive");
      }

      if (this.locationMode == 4 && this.manualLocation == null) {
         Log.e(LOG_TAG, "Manual Location is null - usingDebugRegister");
      }

      if (this.timestamps == null) {
         this.timestamps = new long[2];
      }

      this.timestamps[0] = 0L;
      this.timestamps[1] = 0L;
      if (this.acceleration == null) {
         this.acceleration = new float[3];
      }

      this.acceleration[0] = 0.0F;
      this.acceleration[1] = 0.0F;
      this.acceleration[2] = 0.0F;
      this.tilt = 0.0F;
      if (sensorManager != null) {
         sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
      }

      // createUvLog must run first because it sets logIndex, which createNmeaLog reuses so that
      // both files carry the same number.
      this.createUvLog(this.usingDebugRegister);
      this.createNmeaLog(this.usingDebugRegister);
   }

   /**
    * Listeners are removed before reset so no late callback refills the state after it is cleared.
    */
   public void stop() {
      if (this.locationManager != null) {
         this.locationManager.removeUpdates(this.gpsListener);
         this.locationManager.removeUpdates(this.networkListener);
         this.locationManager.removeNmeaListener(this.nmeaListener);
      }

      if (sensorManager != null) {
         sensorManager.unregisterListener(this.sensorListener);
      }

      this.reset();
      this.closeUvLog();
      this.closeNmeaLog();
   }

   public boolean isLocationReady() {
      return this.locationReady;
   }

   public float getLatitude() {
      return this.uvValues[1];
   }

   public float getLongitude() {
      return this.uvValues[2];
   }

   /**
    * values needs at least 13 entries, but only indexes 1 and 5 to 12 are copied. The sample's
    * latitude and longitude overwrite any coordinates the listeners stored.
    */
   public void updateValues(UvSampleData data, float[] values) {
      this.uvValues[0] = data.uvCounter;
      this.uvValues[4] = data.uvTemperature;
      this.uvValues[5] = data.heartRate;
      this.uvValues[6] = data.gesture;
      this.uvValues[7] = data.fieldOfView;
      this.uvValues[8] = data.extra8;
      this.uvValues[3] = data.altitude;
      this.uvValues[9] = data.extra9;
      this.uvValues[1] = data.latitude;
      this.uvValues[2] = data.longitude;
      this.uvValues[12] = data.logDate;
      this.uvValues[13] = data.logTime;
      this.uvValues[11] = data.apTemperature;
      this.intervalTime = data.intervalTime;
      this.devicePressure = data.devicePressure;
      this.extraValues[5] = values[5];
      this.extraValues[1] = values[1];
      this.extraValues[6] = values[6];
      this.extraValues[7] = values[7];
      this.extraValues[8] = values[8];
      this.extraValues[9] = values[9];
      this.extraValues[10] = values[10];
      this.extraValues[11] = values[11];
      this.extraValues[12] = values[12];
   }

   /**
    * Types 3 and 4 keep a copy of the fix, types 1, 2 and 5 store no copy, and any other type logs
    * an error. In every case the coordinates go into slots 1 and 2, so they appear in the next
    * logged row.
    */
   public void sendLocation(Location location, int type) {
      if (type != 1 && type != 2) {
         if (type == 3) {
            this.passiveLocation = new Location(location);
         } else if (type == 4) {
            this.manualLocation = new Location(location);
         } else if (type != 5) {
            Log.e(LOG_TAG, "Location Type is undefined.. - sendLocation");
         }
      }

      this.uvValues[1] = (float)location.getLatitude();
      this.uvValues[2] = (float)location.getLongitude();
   }

   public void writeLog() {
      this.logData();
   }

   /**
    * Replaces only missing Locations with empty ones, so fixes already stored survive.
    */
   private void initLocations() {
      if (this.gpsLocation == null) {
         this.gpsLocation = new Location("");
      }

      if (this.networkLocation == null) {
         this.networkLocation = new Location("");
      }

      if (this.passiveLocation == null) {
         this.passiveLocation = new Location("");
      }

      if (this.manualLocation == null) {
         this.manualLocation = new Location("");
      }

   }

   /**
    * Clears the ready flag, returns each Location to its default fields and zeroes both value
    * arrays.
    */
   private void reset() {
      this.locationReady = false;
      this.initLocations();
      this.gpsLocation.reset();
      this.networkLocation.reset();
      this.passiveLocation.reset();
      this.manualLocation.reset();

      for(int i = 0; i < this.uvValues.length; ++i) {
         this.uvValues[i] = 0.0F;
      }

      for(int i = 0; i < this.extraValues.length; ++i) {
         this.extraValues[i] = 0.0F;
      }

   }

   private void createUvLog(boolean usingDebugRegister) {
      String directory = new String("/mnt/sdcard/LumenUVTestLog/");
      File mFolder = new File(directory);
      if (!mFolder.exists()) {
         mFolder.mkdirs();
      }

      this.logIndex = 0;

      // Use the first free index so earlier logs are kept
      String fileName;
      // Tries indexes 0, 1, 2 and so on with the mode's name pattern until a name is free. For
      // example, if indexes 00 and 01 exist, logIndex ends at 2 and file 02 is created with the
      // header.
      for(fileName = null; true; ++this.logIndex) {
         if (!usingDebugRegister) {
            fileName = String.format("%s%s_LumenUVLog_%02d.csv", directory, this.deviceId, this.logIndex);
         } else if (usingDebugRegister) {
            fileName = String.format("%sUXScenarioTest_%s_LumenUVLog_%02d.csv", directory, this.deviceId, this.logIndex);
         }

         File mFile = new File(fileName);
         if (!mFile.exists()) {
            this.uvLogger.open(fileName);
            // The header columns follow the order of the arguments in logData's format string, so
            // the two must change together.
            String logText = String.format("IntervalTime,UV_Counter,HR,Gest,FOV,UV_Temper,UV_Index,Device_Pressure,GPS_Latitude,GPS_Logitude,NLP_Latitude,NLP_Logitude,Passive_Latitude,Passive_Logitude,Manual_Latitude,Manual_Logitude,Location_Type,Using_Latitude,Using_Longitude,Using_Altitude,Month,Day,Hour,Minute,Sec,AccX,AccY,AccZ,TiltZ,TimeZone,SolarAltitude,SolarAzimuth,SolarDistance,Ascension,Declination,DayLightSaving,LogDate,LogTime,APTemper");
            this.uvLogger.writeLine(logText);
            return;
         }
      }
   }

   private void logData() {
      // Called first so the format call never reads a missing Location.
      this.initLocations();
      Calendar mCal = Calendar.getInstance();
      // Calendar.MONTH counts from 0, hence the + 1. The LogDate column adds 2000 to slot 12, and
      // the mode's provider name fills Location_Type.
      String logText = String.format("%.3f,%.0f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%s,%f,%f,%f,%02d,%02d,%02d,%02d,%02d,%.05f,%.05f,%.05f,%.02f,%.2f,%.3f,%.2f,%.2f,%.3f,%.3f,%.1f,%.0f,%.0f,%.3f", this.intervalTime, this.uvValues[0], this.uvValues[5], this.uvValues[6], this.extraValues[5], this.uvValues[4], this.extraValues[1], this.devicePressure, this.gpsLocation.getLatitude(), this.gpsLocation.getLongitude(), this.networkLocation.getLatitude(), this.networkLocation.getLongitude(), this.passiveLocation.getLatitude(), this.passiveLocation.getLongitude(), this.manualLocation.getLatitude(), this.manualLocation.getLongitude(), this.providerNames[this.locationMode], this.uvValues[1], this.uvValues[2], this.uvValues[3], mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DATE), mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND), this.acceleration[0], this.acceleration[1], this.acceleration[2], this.tilt, this.extraValues[SENSOR_INDEX_6], this.extraValues[LOG_INDEX_7], this.extraValues[LOG_INDEX_8], this.extraValues[LOG_INDEX_9], this.extraValues[LOG_INDEX_10], this.extraValues[LOG_INDEX_11], this.extraValues[LOG_INDEX_12], this.uvValues[LOG_INDEX_12] + 2000.0F, this.uvValues[LOG_INDEX_13], this.uvValues[LOG_INDEX_11]);
      this.uvLogger.writeLine(logText);
   }

   private void closeUvLog() {
      if (this.uvLogger != null) {
         this.uvLogger.close();
      }

   }

   /**
    * Has no search of its own: it opens the name built from the index createUvLog chose, appends
    * if that file already exists, and writes no header.
    */
   private void createNmeaLog(boolean usingDebugRegister) {
      String directory = new String("/mnt/sdcard/LumenUVTestLog/");
      File mFolder = new File(directory);
      if (!mFolder.exists()) {
         mFolder.mkdirs();
      }

      String fileName = null;
      if (!usingDebugRegister) {
         fileName = String.format("%s%s_NmeaLog_%02d.txt", directory, this.deviceId, this.logIndex);
      } else if (usingDebugRegister) {
         fileName = String.format("%sUXScenarioTest_%s_NmeaLog_%02d.txt", directory, this.deviceId, this.logIndex);
      }

      this.nmeaLogger.open(fileName);
   }

   private void closeNmeaLog() {
      if (this.nmeaLogger != null) {
         this.nmeaLogger.close();
      }

   }

   /**
    * Returns the negated angle between the acceleration vector and the x-y plane. For example (0,
    * 0, 9.81) gives asin(1) = 90 and so -90, while (9.81, 0, 0) gives 0.
    */
   private float computeTilt() {
      float accelerationMagnitude = (float)Math.sqrt((double)(this.acceleration[0] * this.acceleration[0] + this.acceleration[1] * this.acceleration[1] + this.acceleration[2] * this.acceleration[2]));
      return (float)(Math.toDegrees(Math.asin((double)(this.acceleration[2] / accelerationMagnitude))) * -1.0D);
   }

   // Accessors used by the sensor, location and NMEA listeners
   public static float setTilt(UvSensorManager manager, float tilt) {
      manager.tilt = tilt;
      return tilt;
   }

   public static Location setGpsLocation(UvSensorManager manager, Location location) {
      manager.gpsLocation = location;
      return location;
   }

   public static boolean setLocationReady(UvSensorManager manager, boolean ready) {
      manager.locationReady = ready;
      return ready;
   }

   /**
    * Stores the array reference itself; AccelerometerListener passes in a clone.
    */
   public static float[] setAcceleration(UvSensorManager manager, float[] acceleration) {
      manager.acceleration = acceleration;
      return acceleration;
   }

   /**
    * Returns the live array, so callers write into the manager's slots directly.
    */
   public static long[] getTimestamps(UvSensorManager manager) {
      return manager.timestamps;
   }

   public static float getAccelerationTilt(UvSensorManager manager) {
      return manager.computeTilt();
   }

   public static Location setNetworkLocation(UvSensorManager manager, Location location) {
      manager.networkLocation = location;
      return location;
   }

   public static boolean getLocationReady(UvSensorManager manager) {
      return manager.locationReady;
   }

   public static int getLocationMode(UvSensorManager manager) {
      return manager.locationMode;
   }

   /**
    * Returns the live array, which lets the location listeners write coordinates into slots 1 and
    * 2.
    */
   public static float[] getUvValues(UvSensorManager manager) {
      return manager.uvValues;
   }

   public static Location getGpsLocation(UvSensorManager manager) {
      return manager.gpsLocation;
   }

   public static Location getNetworkLocation(UvSensorManager manager) {
      return manager.networkLocation;
   }

   public static FileLogger getNmeaLogger(UvSensorManager manager) {
      return manager.nmeaLogger;
   }
}
