/*
 * Builds the Device element of a result XML document and fills it with details read from the
 * running Android device. The constructor creates the child elements and keeps a reference to
 * each, so it must run before setData writes text into them. setData draws on the descriptor held
 * by DeviceDescriptorManager, then on telephony, settings, Wi-Fi, Bluetooth and Build values, and
 * finally on storage capacity. Many optional values are added only when non-null, and the phone
 * identifiers are added only when READ_PHONE_STATE is granted.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.IMEIMEIDUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeviceElement extends BasicElement {
	// root element name
	public static final String ROOT_ELEMENT_NAME = "Device";

	// string constants identifying the elements that belong to the root element
	public static final String MANUFACTURER_ELEMENT_NAME = "Manufacturer";
	public static final String BRAND_ELEMENT_NAME = "Brand";
	public static final String COMMERCIALNAME_ELEMENT_NAME = "CommercialName";
	public static final String MODELIDENTIFIERS_ELEMENT_NAME = "ModelIdentifiers";
	public static final String PLATFORM_ELEMENT_NAME = "Platform";
	public static final String SUPPORT_LEVEL_ELEMENT = "SupportLevel";

	// string constants identifying the values
	public static final String MODELNUMBER_STRING = "ModelNumber";
	public static final String DEVICECOLOR_STRING = "DeviceColor";
	/**
	 * Written unchanged as the text of the Platform element on every setData call.
	 */
	public static final String PLATFORM_STRING = "ANDROID";
	/**
	 * Wi-Fi and Bluetooth addresses equal to this value are not reported as identifiers.
	 */
	public static final String PROTECTED_MAC_ADDRESS= "02:00:00:00:00:00";

	// references to all of the subordinate elements
	public Element manufacturerElement;
	public Element brandElement;
	public CarrierElement carrierElement;
	public Element commercialNameElement;
	public Element platformElement;
	public IdentifiersElement modelIdentifiersElement;
	public IdentifiersElement identifiersElement;
	public VersionsElement versionsElement;
	public Element supportLevelElement;
	public StorageListElement storageListElement;



	/**
	 * The order of the appendChild calls below fixes the order of the children in the output:
	 * Brand, Manufacturer, Carrier, CommercialName, ModelIdentifiers, Identifiers, Versions,
	 * Platform, SupportLevel, Storage. Each child comes from the same doc, so it can be appended
	 * to this root.
	 */
	public DeviceElement(Document doc) {
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		// add the Brand element
		brandElement = doc.createElement(BRAND_ELEMENT_NAME);
		root.appendChild(brandElement);

		// add the Manufacturer element
		manufacturerElement = doc.createElement(MANUFACTURER_ELEMENT_NAME);
		root.appendChild(manufacturerElement);

		// add the Carrier element
		carrierElement = new CarrierElement(doc);
		root.appendChild(carrierElement.getRootElement());

		// add the CommercialName element
		commercialNameElement = doc.createElement(COMMERCIALNAME_ELEMENT_NAME);
		root.appendChild(commercialNameElement);

		// add the ModelIdentifiers element
		modelIdentifiersElement = new IdentifiersElement(doc,
				MODELIDENTIFIERS_ELEMENT_NAME);
		root.appendChild(modelIdentifiersElement.getRootElement());

		// add the Identifiers element
		identifiersElement = new IdentifiersElement(doc);
		root.appendChild(identifiersElement.getRootElement());

		// add the Versions element
		versionsElement = new VersionsElement(doc);
		root.appendChild(versionsElement.getRootElement());

		// add the Platform element
		platformElement = doc.createElement(PLATFORM_ELEMENT_NAME);
		root.appendChild(platformElement);

		// add the Support Level element
		supportLevelElement = doc.createElement(SUPPORT_LEVEL_ELEMENT);
		root.appendChild(supportLevelElement);

		// add the Storage element
		storageListElement = new StorageListElement(doc);
		root.appendChild(storageListElement.getRootElement());
	}

	/**
	 * Fills the children created by the constructor, so call it once the element is built.
	 * Identifiers and versions are added in the order written here, which gives the order they
	 * appear in the output.
	 */
	public void setData() {
		// set the previously collected data
		DeviceDescriptorManager ddm = DeviceDescriptorManager.getInstance();
		DeviceDescriptor dd = ddm.getDeviceDescriptor();

		brandElement.setTextContent(dd.getDeviceBrand());
		manufacturerElement.setTextContent(dd.getDeviceManufacturer());

		// carrier info from the SIM operator (MCC + MNC)
		TelephonyManager tm = null;
		String networkOperator;
		// Any exception while reading telephony, such as a null context or service, lands in the
		// empty catch. The carrier fields then stay unset while the rest of setData still runs.
		try {
			tm = (TelephonyManager) ProDiagnostics
					.getInstance()
					.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			networkOperator = tm.getSimOperator();

			// The operator code is split after its third character. For example, "310260" gives
			// MCC "310" and MNC "260". A code of three characters or fewer sets nothing.
			if (networkOperator != null && networkOperator.length() > 3) {
				carrierElement.setMCC(networkOperator.substring(0, 3));
				carrierElement.setMNC(networkOperator.substring(3));
				carrierElement.setName(tm.getSimOperatorName());

			}

		} catch (Exception e) {

		}

		commercialNameElement.setTextContent(dd.getCommercialName());

		modelIdentifiersElement.addIdentifier(MODELNUMBER_STRING,
				dd.getModelNumber());
		// The colour comes from stored preferences with a null default and is read only when a
		// context exists.
		if (ProDiagnostics.getInstance().getContext() != null) {
			modelIdentifiersElement
					.addIdentifier(
							DEVICECOLOR_STRING,
							PreferencesManager.getString("deviceColorName",
									null));
		}
		// Both slot identifiers need READ_PHONE_STATE. Slot index 0 is reported with slot number
		// 1, and index 1 with slot number 2.
		if (ProDiagnostics.getInstance().getContext() != null
				&& ContextCompat.checkSelfPermission(
						ProDiagnostics.getInstance().getContext(),
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			
			// IMEI and/or MEID for each SIM slot
			String sim1Id = IMEIMEIDUtils.getDeviceId(0);
			int sim1PhoneType = IMEIMEIDUtils.getPhoneType(0);
			if(sim1Id != null){
				// The phone type picks the label, IMEI for GSM or MEID/ESN for CDMA. Any other
				// type adds nothing for that slot, even when an id was read.
				if(sim1PhoneType == TelephonyManager.PHONE_TYPE_GSM){
					identifiersElement.addIdentifier("IMEI", 1, sim1Id);
				}else if(sim1PhoneType == TelephonyManager.PHONE_TYPE_CDMA){
					identifiersElement.addIdentifier("MEID/ESN", 1, sim1Id);
				}
			}
			// The second slot is read only when the descriptor reports multi-SIM.
			if(dd.hasMultiSim()){
				String sim2Id = IMEIMEIDUtils.getDeviceId(1);
				int sim2PhoneType = IMEIMEIDUtils.getPhoneType(1);
				if(sim2Id != null){
					if(sim2PhoneType == TelephonyManager.PHONE_TYPE_GSM){
						identifiersElement.addIdentifier("IMEI", 2, sim2Id);
					}else if(sim2PhoneType == TelephonyManager.PHONE_TYPE_CDMA){
						identifiersElement.addIdentifier("MEID/ESN", 2, sim2Id);
					}
				}
			}

		}
		try {

			// A null context throws in getContentResolver. The exception is caught, so only the
			// ANDROID ID entry is lost.
			final String androidId = Settings.Secure.getString(
					ProDiagnostics.getInstance().getContext()
							.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			if (androidId != null) {
				identifiersElement.addIdentifier("ANDROID ID",
						androidId);
			}
		} catch (Exception ex) {

		}

		// Blackberry PIN Support - dummy PIN
		if (BuildConfigUtils.isBBRE()) {
			identifiersElement.addIdentifier("PIN", "FFFFFFFF");
		}

		// serial number and derived identifiers
		String serialnumber = android.os.Build.SERIAL;
		// DeviceUniqueId depends on the serial too, so neither entry is added when the serial is
		// null.
		if (serialnumber != null) {
			identifiersElement.addIdentifier("SERIAL", serialnumber);

			// Blackberry DeviceUniqueID Support
			if (BuildConfigUtils.isBBRE()) {
				// The value is a fixed run of zeros followed by the serial. A serial "X1" becomes
				// that run of zeros ending in "X1".
				identifiersElement.addIdentifier("DeviceUniqueId",
						"000000000000000000000000000000" + android.os.Build.SERIAL);
			}
		}

		// The SIM serial uses the same READ_PHONE_STATE gate as the slot identifiers above.
		if (ProDiagnostics.getInstance().getContext() != null
				&& ContextCompat.checkSelfPermission(
						ProDiagnostics.getInstance().getContext(),
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			if(ProDiagnostics.getInstance().getContext() != null){
				TelephonyManager telManager = (TelephonyManager) ProDiagnostics
						.getInstance().getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);

				String simSerial = telManager.getSimSerialNumber();
				if (simSerial != null) {
					identifiersElement.addIdentifier("SIM ID", simSerial);
				}
			}

		}

		// MAC addresses for wireless devices
		try {
			// Only NullPointerException is caught, and Wi-Fi and Bluetooth share this one try. A
			// missing Wi-Fi service therefore also skips the Bluetooth address. getDefaultAdapter
			// returns null on devices without Bluetooth, which also ends in the catch.
			WifiManager wm = (WifiManager) ProDiagnostics.getInstance().getContext()
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();

			if (mac != null && !mac.equals(PROTECTED_MAC_ADDRESS)) {

				identifiersElement.addIdentifier("WIFI MAC", mac);

			}
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			String btMac = ba.getAddress();
			if (btMac != null && !btMac.equals(PROTECTED_MAC_ADDRESS)) {
				identifiersElement.addIdentifier("BLUETOOTH MAC", btMac);
			}

		} catch (NullPointerException e) {

		}

		// Versions
		versionsElement.addVersion("CodeName", android.os.Build.VERSION.CODENAME);
		versionsElement.addVersion("Incremental", android.os.Build.VERSION.INCREMENTAL);
		versionsElement.addVersion("SystemVersion", android.os.Build.VERSION.RELEASE);
		versionsElement.addVersion("ApiLevel", Integer.toString(android.os.Build.VERSION.SDK_INT));

		// Each system property is read from the location the descriptor names for it. A property
		// that comes back null adds no version entry.
		if (ProDiagnostics.getInstance().getContext() != null) {
			String buildName = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(
					dd.getBuildNumberReadLocation(), logger);
			if (buildName != null) {
				versionsElement.addVersion("BuildNumber", buildName);
			}

			String baseband = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(
					dd.getBasebandVersionReadLocation(), logger);
			if (baseband != null) {
				versionsElement.addVersion("BasebandVersion", baseband);
			}

			String softwareNumber = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(
					dd.getSoftwareNumberReadLocation(), logger);
			if (softwareNumber != null) {
				versionsElement.addVersion("SoftwareNumber",
						softwareNumber);
			}

			String softwareVersion = ProDiagnostics.getInstance()
					.getDeviceProperties().getSystemProperty(
							dd.getSoftwareVersionReadLocation(), logger);
			if (softwareVersion != null) {
				versionsElement.addVersion("SoftwareVersion",
						softwareVersion);
			}
		}

		// platform type
		platformElement.setTextContent(PLATFORM_STRING);

		// Support Level Information
		supportLevelElement.setTextContent(dd.getDeviceSupportLevel()
				.getValue());

		// Storage
		try {
			// Any exception from the capacity read writes "0" instead, so exactly one Storage
			// entry is added per call.
			storageListElement.addStorageElement("Storage",
					String.valueOf(StorageUtils.getStorageCapacity()));
		} catch (Exception e) {
			storageListElement.addStorageElement("Storage",
					String.valueOf(0));
		}
	}
}
