/*
 * Exposes the UV sensor and four raw HRM LED channels as Ssensor objects on top of Android's
 * SensorManager, relying on an initialized SsensorExtension to know which features exist. The
 * constructor fills sensorList once. HRM channels go through registerListener and
 * unregisterListener, which keep one ListenerAdapter per client listener plus a list of (sensor,
 * listener) registrations. UV readings are one-shot: requestTriggerSensor registers the adapter
 * through MaximUVSensor or the platform, and the adapter cancels itself after delivering the first
 * event. currentListener is one shared field overwritten by every register, request, cancel and
 * unregister call.
 */
package com.samsung.android.sdk.sensorextension;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class SsensorManager {
    public static final String TAG = "SensorExtension";
    public static final int SENSOR_STATUS_UNRELIABLE = 0;
    public static final int SENSOR_STATUS_ACCURACY_LOW = 1;
    public static final int SENSOR_STATUS_ACCURACY_MID = 2;
    public static final int SENSOR_STATUS_ACCURACY_HIGH = 3;

    public Context context;

    public SensorManager sensorManager = null;
    /**
     * Created only when the UV feature is enabled, otherwise null; used only on the Maxim UV path.
     */
    public MaximUVSensor maximUvSensor;
    public SsensorExtension extension = null;
    /**
     * Scratch field shared by all calls rather than stored per listener; each public method
     * overwrites it before use.
     */
    public ListenerAdapter currentListener = null;
    public boolean hasActiveListeners = false;
    /**
     * Compared lowercase with the vendor string, so its case does not matter.
     */
    public static final String VENDOR_MAXIM = "MAXIM";
    /**
     * Built once in the constructor with at most five entries, one per present feature;
     * getSensorList(-1) hands out this list itself.
     */
    public ArrayList sensorList = new ArrayList();
    /**
     * Maps each trigger client listener to its adapter; cancelTriggerSensor removes the entry.
     */
    public final Hashtable triggerListeners = new Hashtable();
    /**
     * Maps each continuous client listener to its adapter; the entry stays while any registration
     * for that listener remains.
     */
    public final Hashtable continuousListeners = new Hashtable();
    public Sensor uvSensor = null;
    public boolean uvIsMaxim = false;
    /**
     * One entry per registerListener call, duplicates included, added even when the platform
     * registration then fails.
     */
    public List registrations = new ArrayList();
    public boolean unusedFlag = false;
    public int lastSensorType = -1;

    /**
     * Validates in order: context, SensorManager lookup, non-null extension, initialized
     * extension. Only then does it store context, which getDefaultSensor reads during the loop
     * below.
     */
    public SsensorManager(Context context, SsensorExtension ssensorExtension) {
        if (context == null) {
            throw new IllegalArgumentException("SensorExtension : passed parameter context should not Null");
        } else {
            try {
                this.sensorManager = (SensorManager) context.getSystemService("sensor");
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException("SensorExtension : passed context is Invalid.");
            }

            if (ssensorExtension == null) {
                throw new IllegalArgumentException("SensorExtension : passed parameter ssensorextension should not Null");
            } else {
                this.extension = ssensorExtension;

                if (!this.extension.isInitialized()) {
                    throw new IllegalStateException("SensorExtension : passed parameter ssensorextension was not initialized.");
                }
                this.context = context;

                if (this.extension.isFeatureEnabled(SsensorExtension.TYPE_ULTRA_VIOLET)) {
                    maximUvSensor = new MaximUVSensor(this.context, Ssensor.TYPE_UV_SENSOR);
                    this.uvSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_UV_SENSOR);
                    if (this.uvSensor != null) {
                        // uvIsMaxim decides, for the UV type, whether requests go through
                        // maximUvSensor or a platform listener.
                        this.uvIsMaxim = this.uvSensor.getVendor().toLowerCase().contains(VENDOR_MAXIM.toLowerCase());
                    }
                }

                // Loops over feature ids 1 to 5. A Maxim UV sensor is fetched through
                // getDefaultSensor, which also checks permissions and may send a usage broadcast,
                // while the rest wrap the platform sensor directly. Absent sensors are skipped.
                for (int type = SsensorExtension.TYPE_ULTRA_VIOLET; type <= SsensorExtension.TYPE_HRM_LED_BLUE; ++type) {
                    Ssensor ssensor = null;
                    if (type == SsensorExtension.TYPE_ULTRA_VIOLET) {
                        if (this.uvIsMaxim) {
                            ssensor = this.getDefaultSensor(type);
                        } else {
                            Sensor sensor = this.sensorManager.getDefaultSensor(this.getSensorHandle(type));
                            if (sensor != null) {
                                ssensor = new Ssensor(sensor);
                            }
                        }
                    } else {
                        Sensor sensor = this.sensorManager.getDefaultSensor(this.getSensorHandle(type));
                        if (sensor != null) {
                            ssensor = new Ssensor(sensor);
                        }
                    }

                    if (ssensor != null) {
                        this.sensorList.add(ssensor);
                    }
                }

            }
        }
    }

    // Maps an SDK sensor type to the vendor-specific Android sensor type
    private int getSensorHandle(int type) {
        // Ids outside 1 to 5 give 0; e.g. TYPE_HRM_LED_RED (3) gives Ssensor.TYPE_HRM_LED_RED_RAW.
        int handle = 0;
        if (type >= SsensorExtension.TYPE_ULTRA_VIOLET && type <= SsensorExtension.TYPE_HRM_LED_BLUE) {
            switch (type) {
                case SsensorExtension.TYPE_ULTRA_VIOLET: 
                    handle = Ssensor.TYPE_UV_SENSOR;
                    break;
                case SsensorExtension.TYPE_HRM_LED_IR: 
                    handle = Ssensor.TYPE_HRM_LED_IR_RAW;
                    break;
                case SsensorExtension.TYPE_HRM_LED_RED: 
                    handle = Ssensor.TYPE_HRM_LED_RED_RAW;
                    break;
                case SsensorExtension.TYPE_HRM_LED_GREEN: 
                    handle = Ssensor.TYPE_HRM_LED_GREEN_RAW;
                    break;
                case SsensorExtension.TYPE_HRM_LED_BLUE: 
                    handle = Ssensor.TYPE_HRM_LED_BLUE_RAW;
            }

            return handle;
        } else {
            return 0;
        }
    }

    /**
     * Static access to the private mapping, used by ListenerAdapter.onSensorChanged to recognise
     * UV events.
     */
    public static int resolveSensorHandle(SsensorManager manager, int type) {
        return manager.getSensorHandle(type);
    }

    /**
     * Gives null for a null listener; the public callers reject null before calling, so there a
     * new adapter is made.
     */
    private ListenerAdapter wrapListener(SsensorEventListener listener) {
        return listener == null ? null : new ListenerAdapter(listener);
    }

    private ListenerAdapter wrapTriggerListener(StriggerEventListener listener) {
        return listener == null ? null : new ListenerAdapter(listener);
    }

    /**
     * Stops a one-shot request made with requestTriggerSensor, and silently ignores a listener
     * that is not in triggerListeners. The map entry is removed before the platform call, so a
     * second cancel does nothing. UV uses stopMeasurement on the Maxim path or unregisters the
     * adapter from all its sensors otherwise; other types use the platform cancelTriggerSensor.
     */
    public void cancelTriggerSensor(StriggerEventListener listener, Ssensor ssensor) {
        if (listener == null) {
            throw new IllegalArgumentException("SensorExtension listener is null");
        } else if (ssensor == null) {
            throw new IllegalArgumentException("SensorExtension sensor is null");
        } else if (Ssensor.mapTypeToIndex(ssensor.getType()) != Ssensor.TYPE_ULTRA_VIOLET) {
            throw new IllegalArgumentException("SensorExtensionThis sensor is not one time event");
        } else if (this.sensorManager == null) {
            throw new IllegalStateException("SensorExtension Fail to access SensorService.");
        } else {
            synchronized (this.triggerListeners) {
                if (this.triggerListeners.containsKey(listener)) {
                    this.currentListener = (ListenerAdapter) this.triggerListeners.remove(listener);
                    if (this.currentListener == null) {
                        return;
                    }

                    int handle = this.getSensorHandle(ssensor.getType());
                    if (ssensor.getType() == SsensorExtension.TYPE_ULTRA_VIOLET) {
                        if (this.uvIsMaxim) {
                            maximUvSensor.stopMeasurement(currentListener);
                        } else {
                            this.sensorManager.unregisterListener(this.currentListener);
                        }
                    } else {
                        Sensor sensor = this.sensorManager.getDefaultSensor(handle);
                        this.sensorManager.cancelTriggerSensor(this.currentListener, sensor);
                    }
                }

            }
        }
    }

    public Ssensor getDefaultSensor(int type) {
        // Every supported type, from TYPE_ULTRA_VIOLET to TYPE_HRM_LED_BLUE, needs the body
        // sensor permission before a sensor is returned.
        if (type >= SsensorExtension.TYPE_ULTRA_VIOLET && type <= SsensorExtension.TYPE_HRM_LED_BLUE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                if (this.context.checkCallingOrSelfPermission("android.permission.BODY_SENSORS") != 0) {
                    throw new SecurityException("android.permission.BODY_SENSORS was not declared");
                }
            } else if (this.context.checkCallingOrSelfPermission("com.samsung.permission.SSENSOR_HRM_RAW_PPG") != 0) {
                throw new SecurityException("com.samsung.permission.SSENSOR_HRM_RAW_PPG was not declared");
            }
        }

        // Out-of-range types skip the permission check, log and return null. Every in-range call
        // asks the extension to send a usage broadcast, even when the device lacks the sensor.
        // ListenerAdapter calls this for each UV event, so each event repeats the check and the
        // broadcast.
        if (type >= SsensorExtension.TYPE_ULTRA_VIOLET && type <= SsensorExtension.TYPE_HRM_LED_BLUE) {
            int handle = this.getSensorHandle(type);
            Sensor sensor = this.sensorManager.getDefaultSensor(handle);
            this.extension.insertLog(this.context);
            if (sensor == null) {
                return null;
            } else {
                return new Ssensor(sensor);
            }
        } else {
            Log.d(TAG, "Passed type is not supported in this device.");
            return null;
        }
    }

    /**
     * With -1, returns sensorList itself, which is mutable; any other type gives a new
     * unmodifiable list of entries whose getType() equals it, empty when none match.
     */
    public List getSensorList(int type) {
        if (this.sensorManager == null) {
            throw new IllegalStateException("SensorExtension : This is not instance.");
        } else if (type == -1) {
            return this.sensorList;
        } else {
            ArrayList result = new ArrayList();
            Iterator iterator = this.sensorList.iterator();

            while (iterator.hasNext()) {
                Ssensor ssensor = (Ssensor) iterator.next();
                if (ssensor.getType() == type) {
                    result.add(ssensor);
                }
            }

            return Collections.unmodifiableList(result);
        }
    }

    /**
     * Registers a continuous listener. The same adapter is reused for every sensor of one client
     * listener, and the registration is recorded before the platform call. Only HRM types 2 to 5
     * reach the platform, with rate passed as its sampling rate argument; any other type returns
     * false.
     */
    public boolean registerListener(SsensorEventListener listener, Ssensor ssensor, int rate) {
        if (listener == null) {
            throw new IllegalArgumentException("SensorExtension listener is null !");
        } else if (ssensor == null) {
            throw new IllegalArgumentException("SensorExtension sensor is null !");
        } else if (Ssensor.mapTypeToIndex(ssensor.getType()) != 0) {
            throw new IllegalArgumentException("SensorExtensionThis sensor is not continuous Event");
        } else {
            this.currentListener = (ListenerAdapter) this.continuousListeners.get(listener);
            if (this.currentListener == null) {
                this.currentListener = this.wrapListener(listener);
                this.continuousListeners.put(listener, this.currentListener);
            }

            this.registrations.add(new SensorRegistration(ssensor, listener));
            if (this.currentListener == null) {
                return false;
            } else {
                int handle = this.getSensorHandle(ssensor.getType());
                if (handle < 0) {
                    return false;
                } else {
                    boolean registered = false;
                    if (ssensor.getType() >= SsensorExtension.TYPE_HRM_LED_IR && ssensor.getType() <= SsensorExtension.TYPE_HRM_LED_BLUE) {
                        Sensor sensor = this.sensorManager.getDefaultSensor(handle);
                        registered = this.sensorManager.registerListener(this.currentListener, sensor, rate);
                    }

                    return registered;
                }
            }
        }
    }

    /**
     * Requests a one-shot reading. UV on a Maxim sensor goes to maximUvSensor.register with the
     * two fixed arguments shown; other UV sensors get a normal-rate platform listener that the
     * adapter cancels after the first event; other types use the platform requestTriggerSensor.
     */
    public boolean requestTriggerSensor(StriggerEventListener listener, Ssensor ssensor) {
        if (listener == null) {
            throw new IllegalArgumentException("SensorExtension : passed parameter listener is null.");
        } else if (ssensor == null) {
            throw new IllegalArgumentException("SensorExtension : passed parameter sensor is null.");
        } else if (Ssensor.mapTypeToIndex(ssensor.getType()) != Ssensor.TYPE_ULTRA_VIOLET) {
            throw new IllegalArgumentException("SensorExtension : This sensor is not one time event.");
        } else if (this.sensorManager == null) {
            throw new IllegalStateException("SensorExtension : This is not instance.");
        } else {
            // One adapter per client listener is kept and reused across requests.
            this.currentListener = (ListenerAdapter) this.triggerListeners.get(listener);
            if (this.currentListener == null) {
                this.currentListener = this.wrapTriggerListener(listener);
                this.triggerListeners.put(listener, this.currentListener);
            }

            if (this.currentListener == null) {
                return false;
            } else {
                int handle = this.getSensorHandle(ssensor.getType());
                if (handle < 0) {
                    return false;
                } else {
                    boolean requested = false;
                    if (ssensor.getType() == SsensorExtension.TYPE_ULTRA_VIOLET) {
                        if (this.uvIsMaxim) {
                            requested = maximUvSensor.register(this.currentListener, 5000, 10000);
                        } else {
                            requested = this.sensorManager.registerListener(this.currentListener, this.uvSensor, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    } else {
                        Sensor sensor = this.sensorManager.getDefaultSensor(handle);
                        requested = this.sensorManager.requestTriggerSensor(this.currentListener, sensor);
                    }

                    return requested;
                }
            }
        }
    }

    /**
     * Removes one sensor from a continuous listener and throws if the listener has no adapter.
     * Registrations pairing this sensor with this listener are dropped. The listener's adapter is
     * kept while it still has registrations on other sensors; e.g. a listener on IR and RED keeps
     * it after IR is removed. Only HRM types 2 to 5 are unregistered from the platform, and only
     * for that one sensor.
     */
    public void unregisterListener(SsensorEventListener listener, Ssensor ssensor) {
        if (listener == null) {
            throw new IllegalArgumentException("SensorExtension listener is null");
        } else if (ssensor == null) {
            throw new IllegalArgumentException("SensorExtension sensor is null");
        } else if (Ssensor.mapTypeToIndex(ssensor.getType()) != 0) {
            throw new IllegalArgumentException("SensorExtensionThis sensor is not continuous Event");
        } else {
            synchronized (this.continuousListeners) {
                if (!this.continuousListeners.containsKey(listener)) {
                    throw new IllegalArgumentException("SensorExtensionpassed parameter listener is not registered with the listener");
                } else {
                    this.currentListener = (ListenerAdapter) this.continuousListeners.get(listener);
                    if (this.currentListener == null) {
                        throw new IllegalArgumentException("SensorExtensionpassed parameter listener is not registered with the listener");
                    } else {
                        int index;
                        for (index = 0; index < this.registrations.size(); ++index) {
                            if (((SsensorManager.SensorRegistration) this.registrations.get(index)).sensor.equals(ssensor) && ((SsensorManager.SensorRegistration) this.registrations.get(index)).listener.equals(listener)) {
                                this.registrations.remove(index);
                            }
                        }

                        // Recomputed from scratch: true when any remaining registration belongs to
                        // this listener.
                        this.hasActiveListeners = false;

                        for (index = 0; index < this.registrations.size(); ++index) {
                            if (((SsensorManager.SensorRegistration) this.registrations.get(index)).listener.equals(listener)) {
                                this.hasActiveListeners = true;
                            }
                        }

                        if (!this.hasActiveListeners) {
                            this.continuousListeners.remove(listener);
                        }

                        if (ssensor.getType() >= SsensorExtension.TYPE_HRM_LED_IR && ssensor.getType() <= SsensorExtension.TYPE_HRM_LED_BLUE) {
                            this.sensorManager.unregisterListener(this.currentListener, this.sensorManager.getDefaultSensor(this.getSensorHandle(ssensor.getType())));
                        }

                    }
                }
            }
        }
    }

    /**
     * Pairs a sensor with the client listener registered for it, so unregisterListener can tell
     * whether a listener still has other sensors.
     */
    static class SensorRegistration {
        public Ssensor sensor;
        public SsensorEventListener listener;

        public SensorRegistration(Ssensor sensor, SsensorEventListener listener) {
            this.sensor = sensor;
            this.listener = listener;
        }
    }

    /**
     * One object serves as the platform SensorEventListener and TriggerEventListener and as the
     * SensorTriggerHandler on the Maxim path. Each adapter is built with exactly one client
     * listener, and the other field stays null.
     */
    class ListenerAdapter extends TriggerEventListener implements SensorEventListener, SensorTriggerHandler {
        public StriggerEventListener triggerListener = null;
        public SsensorEventListener sensorListener = null;

        public ListenerAdapter(StriggerEventListener triggerListener) {
            this.triggerListener = triggerListener;
        }

        public ListenerAdapter(SsensorEventListener sensorListener) {
            this.sensorListener = sensorListener;
        }

        /**
         * Empty: platform trigger events are not forwarded to the client listener.
         */
        @Override
        public void onTrigger(TriggerEvent event) {
        }

        /**
         * Accuracy changes are not forwarded either.
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Entry for Maxim UV readings. It wraps the raw data in an SsensorEvent (value capped,
         * accuracy from its sign), delivers it, then cancels the request, so the client gets one
         * event per request.
         */
        @Override
        public void onTriggerEvent(RawSensorData data) {
            Ssensor ssensor = SsensorManager.this.getDefaultSensor(SsensorExtension.TYPE_ULTRA_VIOLET);
            SsensorEvent ssensorEvent = new SsensorEvent(ssensor, data);
            this.triggerListener.onTrigger(ssensorEvent);
            SsensorManager.this.cancelTriggerSensor(this.triggerListener, ssensor);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // An event from the UV type is handled as a one-shot trigger and cancelled after
            // delivery; other events go to the continuous listener.
            if (event.sensor.getType() == SsensorManager.resolveSensorHandle(SsensorManager.this, SsensorExtension.TYPE_ULTRA_VIOLET)) {
                Ssensor ssensor = SsensorManager.this.getDefaultSensor(SsensorExtension.TYPE_ULTRA_VIOLET);
                // Copies the platform event, values included, before handing it on.
                SsensorEvent ssensorEvent = new SsensorEvent(event);
                this.triggerListener.onTrigger(ssensorEvent);
                SsensorManager.this.cancelTriggerSensor(this.triggerListener, ssensor);
            } else {
                // Only events whose type does not map to Ssensor.TYPE_ULTRA_VIOLET reach the
                // client's OnSensorChanged.
                if (Ssensor.mapTypeToIndex(event.sensor.getType()) != Ssensor.TYPE_ULTRA_VIOLET) {
                    SsensorEvent ssensorEvent = new SsensorEvent(event);
                    this.sensorListener.OnSensorChanged(ssensorEvent);
                }

            }
        }
    }
}
