/*
 * Describes one handset model to the diagnostics framework by extending PhoneDeviceDescriptor. The
 * constructor first lets the parent set up from the given descriptor and context. It then
 * registers the tests to run through addTestType, adjusting two of them by the detected model
 * number and Android release, and finally appends the carrier model numbers to the inherited
 * modelNumbers list. The overrides return fixed per-model answers such as the hall sensor file,
 * microphone placement, the recording setup and the system property names that version strings are
 * read from.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyNoteEdgeDeviceDescriptor extends PhoneDeviceDescriptor {
  
  /**
   * Carrier model strings, compared against getModelNumber() in the constructor and registered
   * with their carriers at its end.
   */
  public static final String TMOBILE = "SM-N915T";
  public static final String ATT = "SAMSUNG-SM-N915A";
  public static final String VERIZON = "SM-N915V";
  public static final String USC = "SM-N915R4";

  public SamsungGalaxyNoteEdgeDeviceDescriptor(DeviceDescriptor pDescriptor,
      Context pContext) {
    super(pDescriptor, pContext);
    
    addTestType(TestTypes.TestType.FINGERPRINT);
    addTestType(TestTypes.TestType.FLOATING_TOUCH);
    
    addTestType(TestTypes.TestType.GESTURE_SENSOR);
    addTestType(TestTypes.TestType.HALL_IC);
    addTestType(TestTypes.TestType.INFRARED);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    
    addTestType(TestTypes.TestType.LED);
    addTestType(TestTypes.TestType.MOBILE_HD_LINK);
    addTestType(TestTypes.TestType.SD_CARD);
    addTestType(TestTypes.TestType.MICROPHONE_2);
    
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
    addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
    
    addTestType(TestTypes.TestType.VOICE_RECOGNITION);
    addTestType(TestTypes.TestType.S_PEN);
    
    // Only the Verizon string skips the third microphone test; every other model string gets it,
    // including one not listed in this class.
    if(!getModelNumber().equals(SamsungGalaxyNoteEdgeDeviceDescriptor.VERIZON)) {
      addTestType(TestTypes.TestType.MICROPHONE_3);
    }
    addTestType(TestTypes.TestType.PAINT_EDGE);
    
    addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    addTestType(TestTypes.TestType.UV_SENSOR);
    
    
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_3_LOOPBACK);
    
    // This removal has to come after the heart rate test was added above, because an add placed
    // later would put it back. It fires only when the model is Verizon and the release string is
    // exactly 4.4.4, so a Verizon unit on 4.4.2 or 5.0 keeps the test.
    if(getModelNumber().equals(VERIZON) && Build.VERSION.RELEASE.equals("4.4.4")) {
       removeTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    }
    
    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.LIGHT_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
    
    addTestType(TestTypes.TestType.MOTION_SENSORS);
    addTestType(TestTypes.TestType.PRESSURE_SENSOR);
    
    addTestType(TestTypes.TestType.NFC);
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);
    addTestType(TestTypes.TestType.CONNECTIVITY);
    
    
    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);
    
    addTestType(TestTypes.TestType.OTG);
    
    // The USC model is listed but marked IN_DEVELOPMENT, unlike the three SUPPORTED carriers.
    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.IN_DEVELOPMENT));
    
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Note Edge";
  }

  @Override
  public boolean shouldDisableAutomaticBacklight() {
    return true;
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresScreenTouch() {
    return true;
  }
  
  @Override
  public int getAudioPrepareTime() {
    // Fixed value of 2000 handed to the framework in place of the parent's value.
    return 2000;
  }
  
  
  @Override
  public List<HallSensor> getHallSensors() {
    List<HallSensor> sensors = new ArrayList<HallSensor>();
    // One hall sensor read from the given sysfs file; the two numbers are passed to HallSensor
    // unchanged.
    sensors.add(new HallSensor(250, 2250, "/sys/class/sec/sec_key/hall_detect"));
    return sensors;
  }
  
  @Override
  public int getTertiaryMicrophonePosition() {
    // Returns a string resource id rather than text, so the caller must resolve it to a label.
    return R.string.bottom;
  }

  @Override
  public String getTertiaryMicrophoneLoopbackOutput() {
    // Reads the label through the ProDiagnostics singleton's context instead of the context given
    // to the constructor, so that singleton must be set up before this is called.
    return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.receiver_speaker);
  }

  @Override
  public RecordSource getSecondaryMicrophoneRecordSource() {
    // Records from the camcorder source in 16-bit stereo PCM at 44100 Hz, which comes to 44100 x 2
    // channels x 2 bytes = 176400 bytes per second, and picks the LEFT side for this microphone.
    return new RecordSource(MediaRecorder.AudioSource.CAMCORDER, 44100,
        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, RecordSource.RecordSourceSide.LEFT);
  }



  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public boolean hasEdgeScreen() {
    return true;
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_note_edge";
  }

  @Override
  public String getBasebandVersionReadLocation() {
    return "gsm.version.baseband";
  }

  @Override
  public String getBuildNumberReadLocation() {
    return "ro.build.display.id";
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    // Null here and in the next method means no property is named for these values, so callers
    // have to check before using them.
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    return null;
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

}
