/*
 * Adapts CameraTest to a camera chosen by the cameraId and cameraPosition arguments. Setting the
 * position argument re-derives the name, description and images. The position also picks the
 * sample size and, together with descriptor support for FRONT_CAMERA, whether the test counts as
 * front facing. setup scans the hardware cameras to choose an index and a natural angle for that
 * facing, and openDeprecatedCamera opens cameraId with the legacy Camera API. init sets back and 0
 * as defaults, so arguments must come after init.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

public class CustomCameraTest extends CameraTest {

	public static final String CAMERA_ID_ARGUMENT_NAME = "cameraId";
	public static final String CAMERA_POSITION_ARGUMENT_NAME = "cameraPosition";
	public static final String POSITION_BACK = "back";
	public static final String POSITION_FRONT = "front";

	public int cameraId;
	public String cameraPosition;

	public DeviceDescriptor deviceDescriptor;

	@Override
	public int getPictureSampleSize() {
		// Matching ignores case. Any value other than back, including front or an unknown word,
		// uses the front sample size.
		if (cameraPosition.equalsIgnoreCase(POSITION_BACK)) {
			return deviceDescriptor.getBackCameraSampleSize();
		} else {
			return deviceDescriptor.getFrontCameraSampleSize();
		}
	}

	@Override
	public boolean isFrontFacing() {
		// A front position alone is not enough: if the descriptor does not support FRONT_CAMERA,
		// the test behaves as back facing in setup.
		return cameraPosition.equalsIgnoreCase(POSITION_FRONT)
				&& deviceDescriptor
						.isTestTypeSupported(TestTypes.TestType.FRONT_CAMERA);
	}

	@Override
	public void openDeprecatedCamera() {
		// If the camera is already open it returns at once, so the camera is not opened twice.
		if (isCameraOpen.get())
			return;

		// With no camera this override opens nothing and reports the camera closed.
		if (Camera.getNumberOfCameras() > 0) {
			try {
				// Attempt to get a Camera instance
				camera = Camera.open(cameraId);

				if (camera != null) {
					isCameraOpen.set(true);
				} else {
					isCameraOpen.set(false);
				}
			} catch (RuntimeException e) {
				// A failure to open, such as a camera already in use, is logged and leaves camera
				// null and the flag false, the same as the no-camera branch.
				logger.log(Logger.Level.ERROR, e);
				camera = null;
				isCameraOpen.set(false);
			} catch (Throwable e) {
				Log.e("CustomCameraTest",
						"Couldn't open camera: " + e.getMessage());
				camera = null;
				isCameraOpen.set(false);
			}
		} else {
			isCameraOpen.set(false);
			camera = null;
		}
	}

	@Override
	public void init() {
		super.init();

		cameraId = 0;
		cameraPosition = POSITION_BACK;

		deviceDescriptor = DeviceDescriptorManager.getInstance()
				.getDeviceDescriptor();
	}

	@Override
	public boolean setArgument(Argument argument) {
		if (argument.getName().equals(CAMERA_ID_ARGUMENT_NAME)) {
			cameraId = Argument.getIntegerValue(argument.getValue());
			return true;
		} else if (argument.getName().equals(CAMERA_POSITION_ARGUMENT_NAME)) {
			cameraPosition = argument.getValue();
			// A position change updates the displayed test info at once. A cameraId argument does
			// not, and setup may pass a different index, found by facing, to setCameraId.
			updateTestInformation();
			return true;
		} else
			return super.setArgument(argument);
	}

	@SuppressLint("NewApi")
	@Override
	public void setup() {
		super.setup();

		int numberCameras = Camera.getNumberOfCameras();

		for (int i = 0; i < numberCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			// For front facing, the first front camera wins and the loop stops. For back facing
			// there is no return, so the last back camera wins: cameras 0 back, 1 front, 2 back
			// give index 2. The angle is the orientation plus the descriptor offset, for example
			// 90 + 180 = 270, with no wrap into 0..359 here.
			if (isFrontFacing() && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				setCameraId(i);
				setCameraNaturalAngle(info.orientation
						+ deviceDescriptor.getFrontCameraNaturalAngleOffset());
				return;
			} else if (isFrontFacing() == false
					&& info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				setCameraId(i);
				setCameraNaturalAngle(info.orientation
						+ deviceDescriptor.getBackCameraNaturalAngleOffset());
			}
		}
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.CUSTOM_CAMERA;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public void updateDescription() {
		// A position that is neither back nor front leaves the description as it was. StartMode
		// picks between the button wording and the timer wording.
		if (cameraPosition.equalsIgnoreCase(POSITION_BACK)) {
			if (getMode() == StartMode.BUTTON) {
				setDescription(R.string.back_camera_test_button_description);
			} else {
				setDescription(R.string.back_camera_test_timer_description);
			}
		} else if (cameraPosition.equalsIgnoreCase(POSITION_FRONT)) {
			if (getMode() == StartMode.BUTTON) {
				setDescription(R.string.front_camera_test_button_description);
			} else {
				setDescription(R.string.front_camera_test_timer_description);
			}
		}
	}

	public void updateTestInformation() {
		if (cameraPosition.equalsIgnoreCase(POSITION_BACK)) {
			setName(R.string.back_camera_test_label);
			updateDescription();
			setIconImage(deviceDescriptor
					.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
			setThumbnail(deviceDescriptor
					.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
			setDetailsImage("images/test_panels/back_camera_test.png");
		} else if (cameraPosition.equalsIgnoreCase(POSITION_FRONT)) {
			setName(R.string.front_camera_test_label);
			updateDescription();
			setIconImage(deviceDescriptor
					.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
			setThumbnail(deviceDescriptor
					.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
			setDetailsImage("images/test_panels/front_camera_test.png");
		}
	}
	
	@Override
	public boolean isImageAutoRotate() {
		return false;
	}
}
