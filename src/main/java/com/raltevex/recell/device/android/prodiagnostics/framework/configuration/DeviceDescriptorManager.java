/*
 * Builds the descriptor for the running device and, when the built-in one reports the model as
 * unsupported, fills in its fields from an XML file in the app's assets. The constructor asks
 * DeviceDescriptorFactory for a descriptor, looks in the descriptors asset folder for a file named
 * after Build.MODEL, and passes that file to parseXml. parseXml reads a single DeviceDescriptor
 * element and writes into the held descriptor only when three things hold: the support level is
 * not UNSUPPORTED, the model attribute matches the device, and the descriptor is a
 * GenericDeviceDescriptor. Parse problems go through setError and hasErrors from the parent
 * parser, and the instance is shared through getInstance.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptorFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.GenericDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.ConnectorLocation;
import com.raltevex.recell.device.android.prodiagnostics.utils.DeviceProperties;
import com.raltevex.recell.device.android.prodiagnostics.utils.PowerButtonPosition;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The class DeviceDescriptorManager reads an xml file describing the current device and holds it as
 * {@link DeviceDescriptor}.
 */
public class DeviceDescriptorManager extends ConfigurationParser {

    /**
     * Tag and attribute names that the asset XML files must use exactly; renaming one stops
     * existing files from matching.
     */
    public static final String ELEMENT_DEVICE_DESCRIPTOR = "DeviceDescriptor";
    public static final String ELEMENT_DEVICE_TYPE = "DeviceType";
    public static final String ELEMENT_BUTTON_POSITION = "ButtonPosition";
    public static final String ELEMENT_MICROPHONE_POSITION = "MicrophonePosition";
    public static final String ELEMENT_CONNECTOR_LOCATION = "ConnectorLocation";
    public static final String ELEMENT_HEADSET_POSITION = "HeadsetPosition";
    public static final String ELEMENT_TEST_TYPE = "TestType";
    public static final String ATTRIBUTE_MODEL = "model";
    public static final String ATTRIBUTE_SUPPORTED = "supported";
    public static final String ATTRIBUTE_DEVICE_SUPPORT_LEVEL = "deviceSupportLevel";
    public static final String ATTRIBUTE_INDEX = "index";
    public static final String ATTRIBUTE_ID = "id";
    public static final String ATTRIBUTE_COMMERCIAL_NAME = "commercialName";
    public static final String ATTRIBUTE_ASSETS_PATH = "assetsPath";


    /**
     * Created on the first getInstance call and cached from then on; it is public and not final,
     * so other code can read or replace it directly.
     */
    public static DeviceDescriptorManager singleton;
    /**
     * Holds the factory result. parseXml changes this object in place rather than replacing it.
     */
    public DeviceDescriptor deviceDescriptor;

    /**
     * Filled by parseXml in document order and never cleared here, so parsing a second matching
     * file appends to the entries already present.
     */
    public List<String> testTypes = new ArrayList<>();


    /**
     * Returns the singleton instance of DeviceDescriptorManager
     * @return the DeviceDescriptorManager instance
     */
    public static DeviceDescriptorManager getInstance() {
        // Construction reads the context once. If getInstance is first called while ProDiagnostics
        // has no context, the cached instance keeps a null descriptor and an empty test type list.
        if(singleton == null) {
            singleton = new DeviceDescriptorManager();
        }
        return singleton;
    }

    public DeviceDescriptorManager() {
        // The context comes from the ProDiagnostics singleton; when it is null, neither the
        // factory nor the XML lookup runs.
        Context context = ProDiagnostics.getInstance().getContext();
        // XML file parsing is done only if the device is not recognized by the SW
        if(context != null) {
            DeviceDescriptorFactory descriptorFactory = new DeviceDescriptorFactory(context);
            deviceDescriptor = descriptorFactory.getDescriptorForCurrentDevice();
            // if the device is not supported, load the XML descriptor stored in assets
            if(! deviceDescriptor.isModelSupported()) {

                try {
                    // Lists only the names directly under the descriptors asset folder, for
                    // example "Pixel 7_descriptor.xml".
                    String[] fileList = context.getAssets().list("descriptors");
                    for (String file : fileList) {
                        // Removes the suffix and compares the rest to Build.MODEL, ignoring case.
                        // For example, "pixel 7_descriptor.xml" becomes "pixel 7", which matches a
                        // model of "Pixel 7". The loop does not stop at the first match, so every
                        // matching file is parsed in turn.
                        if(file.replace("_descriptor.xml", "").equalsIgnoreCase(Build.MODEL)) {
                            InputStream in = ProDiagnostics.getInstance().getContext().getAssets().open
                                    ("descriptors/" + file);
                            parseXml(in);
                        }
                    }
                } catch (IOException e) {
                    // A failure while listing or opening an asset is only logged. The constructor
                    // still finishes, keeping the factory descriptor as it was.
                    Log.e(DeviceDescriptorManager.class.getSimpleName(), e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the descriptor
     * @return the DeviceDescriptor
     */
    public DeviceDescriptor getDeviceDescriptor() {
        return deviceDescriptor;
    }

    /**
     * Sets the given descriptor
     * @param deviceDescriptor DeviceDescriptor to use
     */
    public void setDeviceDescriptor(DeviceDescriptor deviceDescriptor) {
        // parseXml writes into whatever descriptor is set here, but only when that descriptor is a
        // GenericDeviceDescriptor.
        this.deviceDescriptor = deviceDescriptor;
    }

    /**
     * Return a list of TestType string as found in the XML file
     * @return list of TestType elements
     */
    public List<String> getTestTypes(){
        // Returns the live list, so callers see the entries parseXml adds later.
        return testTypes;
    }


    /**
     * Returns true when no error is recorded. A file that is valid but skipped (unsupported, a
     * different model, or a non-generic descriptor) is only logged, so it still returns true
     * unless an earlier error was recorded.
     */
    @Override
    public boolean parseXml(InputStream in)
    {
        try
        {
            // getElementsByTagName on the result searches the whole document tree, so nested
            // DeviceDescriptor tags also count toward the check below.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(in));

            // Load configuration
            NodeList nodeList = document.getElementsByTagName(ELEMENT_DEVICE_DESCRIPTOR);
            // Exactly one DeviceDescriptor element is required. Zero or several elements record an
            // error, and the method returns false.
            if (nodeList.getLength() == 1)
            {
                Node deviceDescriptorNode = nodeList.item(0);
                Element deviceDescriptorElement = (Element) deviceDescriptorNode;

                String model = deviceDescriptorElement.getAttribute(ATTRIBUTE_MODEL);
                String supported = deviceDescriptorElement.getAttribute(ATTRIBUTE_SUPPORTED);
                // read the device support level attribute; if it's missing, check for the supported
                // attribute (to be backwards compatible)
                DeviceDescriptor.DeviceSupportLevel deviceSupportLevel =
                        DeviceDescriptor.DeviceSupportLevel.UNSUPPORTED;
                // The deviceSupportLevel attribute takes precedence. Without it, supported="true"
                // maps to CUSTOMER_APPROVED, and any other value or no value leaves UNSUPPORTED.
                // For example, a file with only supported="false" ends up UNSUPPORTED and is not
                // applied.
                if(deviceDescriptorElement.hasAttribute(ATTRIBUTE_DEVICE_SUPPORT_LEVEL)){
                    deviceSupportLevel = DeviceDescriptor.DeviceSupportLevel.fromString
                            (deviceDescriptorElement.getAttribute(ATTRIBUTE_DEVICE_SUPPORT_LEVEL));
                } else if(supported != null && supported.equals("true")){
                    deviceSupportLevel = DeviceDescriptor.DeviceSupportLevel.CUSTOMER_APPROVED;
                }

                // DOM getAttribute returns an empty string for an absent attribute, so an empty
                // string here means the model attribute is missing.
                if(model.equals(""))
                {
                    setError(ELEMENT_DEVICE_DESCRIPTOR + " is missing a " + ATTRIBUTE_MODEL +
                            " attribute.");
                }
                // Any recorded error stops the method here, before anything is written into the
                // descriptor.
                if(hasErrors())
                {
                    return false;
                }


                logger.log(Logger.Level.INFO, "Received device descriptor for " + model);
                // The value of this system property is a second model name that the descriptor may
                // match besides Build.MODEL.
                String prodModel = DeviceProperties.getInstance().getSystemProperty
                        ("ro.mid", logger);
                if(prodModel == null){
                    // A null result is replaced with a fixed string, so the comparison below
                    // always has a value to compare against.
                    prodModel = "propertyNotFound";
                }
                // UNSUPPORTED files skip all field parsing and fall through to the "not approved"
                // log line.
                if(!deviceSupportLevel.equals(DeviceDescriptor.DeviceSupportLevel.UNSUPPORTED))
                {
                    // Parse the descriptor only if it matches the current device model
                    if(model.equalsIgnoreCase(Build.MODEL) || model.equalsIgnoreCase(prodModel))
                    {

                        // Only a GenericDeviceDescriptor accepts these setters. Any other
                        // descriptor type falls through to the "not approved" log line, leaving
                        // both the descriptor and testTypes unchanged.
                        if (getDeviceDescriptor() instanceof GenericDeviceDescriptor)
                        {
                            GenericDeviceDescriptor descriptor = (GenericDeviceDescriptor)
                                    getDeviceDescriptor();
                            descriptor.setDeviceSupportLevel(deviceSupportLevel);

                            // set commercial name
                            if(deviceDescriptorElement.hasAttribute(ATTRIBUTE_COMMERCIAL_NAME)) {
                                descriptor.setCommercialName(deviceDescriptorElement.getAttribute
                                        (ATTRIBUTE_COMMERCIAL_NAME));
                            }

                            // set assets path
                            if(deviceDescriptorElement.hasAttribute(ATTRIBUTE_ASSETS_PATH)) {
                                descriptor.setPath(deviceDescriptorElement.getAttribute
                                        (ATTRIBUTE_ASSETS_PATH));
                            }

                            // parse test types
                            NodeList testTypeNodeList = deviceDescriptorElement.getElementsByTagName
                                    (ELEMENT_TEST_TYPE);
                            // An empty TestType ends the loop, keeping the entries already read
                            // and dropping the rest. For example, the values A, "", B give
                            // testTypes = [A].
                            for (int i = 0; i < testTypeNodeList.getLength(); i++) {
                                Element testTypeElement = (Element) testTypeNodeList.item(i);
                                if(!testTypeElement.getTextContent().isEmpty()) {
                                    testTypes.add(testTypeElement.getTextContent());
                                } else {
                                    logger.log(Logger.Level.INFO, "Invalid value for TestType");
                                    break;
                                }
                            }
                            // parse type of device
                            NodeList deviceTypeNodeList = deviceDescriptorElement.getElementsByTagName
                                    (ELEMENT_DEVICE_TYPE);
                            // Only the first DeviceType element is used. Its text must equal an
                            // enum constant name exactly, since valueOf is case-sensitive and does
                            // not trim whitespace.
                            if (deviceTypeNodeList.getLength()>0)
                            {
                                Node deviceTypeNode = deviceTypeNodeList.item(0);
                                try {
                                    descriptor.setDeviceType(DeviceDescriptor.DeviceType
                                            .valueOf(deviceTypeNode.getTextContent()));
                                } catch (IllegalArgumentException e) {
                                    // An unknown value is only logged, and the descriptor keeps
                                    // its previous device type.
                                    logger.log(Logger.Level.INFO, "Invalid value for DeviceType");
                                }
                            }

                            // parse button position
                            // loop through power and volume configurations
                            NodeList buttonNodeList = deviceDescriptorElement
                                    .getElementsByTagName(ELEMENT_BUTTON_POSITION);
                            // The id attribute selects the volume or power setter, ignoring case,
                            // and other ids are skipped. A later element with the same id
                            // overwrites an earlier one.
                            for (int i = 0; i < buttonNodeList.getLength(); i++)
                            {
                                Element buttonNode = (Element) buttonNodeList.item(i);
                                String id = buttonNode.getAttribute(ATTRIBUTE_ID);
                                if (id.equals(""))
                                {
                                    // A missing id records an error and stops the button loop, but
                                    // the sections below are still parsed. The error then makes
                                    // the method return false.
                                    setError(ELEMENT_BUTTON_POSITION + " is missing " + ATTRIBUTE_ID +
                                            " attributes.");
                                    break;
                                }
                                else if (id.equalsIgnoreCase("volume"))
                                {
                                    try {
                                        descriptor.setVolumeButtonPosition(DeviceDescriptor.VolumeButtonsPosition.valueOf
                                                (buttonNode.getTextContent()));
                                    } catch (IllegalArgumentException e) {
                                        logger.log(Logger.Level.INFO, "Invalid value for ButtonPosition");
                                    }
                                }
                                else if (id.equalsIgnoreCase("power"))
                                {
                                    try {
                                        descriptor.setPowerButtonPosition(PowerButtonPosition.valueOf
                                                (buttonNode.getTextContent()));
                                    } catch (IllegalArgumentException e) {
                                        logger.log(Logger.Level.INFO, "Invalid value for ButtonPosition");
                                    }
                                }
                            }

                            // parse microphone position
                            NodeList microphoneNodeList = deviceDescriptorElement
                                    .getElementsByTagName(ELEMENT_MICROPHONE_POSITION);
                            // The index attribute picks the slot: 1 is the main microphone, 2 the
                            // secondary and 3 the tertiary. Other numbers are ignored, and a later
                            // element with the same index overwrites an earlier one.
                            for (int i = 0; i < microphoneNodeList.getLength(); i++) {
                                Element microphoneNode = (Element) microphoneNodeList.item(i);
                                String index = microphoneNode.getAttribute(ATTRIBUTE_INDEX);
                                if (index.equals("")) {
                                    setError(ELEMENT_MICROPHONE_POSITION + " is missing " +
                                            ATTRIBUTE_INDEX + " attributes.");
                                    break;
                                } else {
                                    // The text is turned into a string resource id rather than an
                                    // enum, for example "Top" becomes R.string.top.
                                    int positionString = getMicrophonePositionString
                                            (microphoneNode.getTextContent());
                                    // -1 marks text that getMicrophonePositionString does not
                                    // recognise. Such an element is logged and its slot is left
                                    // unchanged.
                                    if(positionString != -1) {
                                        // The index is parsed as a decimal integer here, only
                                        // after the text has been recognised.
                                        switch (Integer.parseInt(index)) {
                                            case 1:
                                                descriptor.setMainMicrophonePosition(positionString);
                                                break;
                                            case 2:
                                                descriptor.setSecondaryMicrophonePosition
                                                        (positionString);
                                                break;
                                            case 3:
                                                descriptor.setTertiaryMicrophonePosition
                                                        (positionString);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        logger.log(Logger.Level.INFO,
                                                "Invalid value for MicrophonePosition");
                                    }
                                }
                            }

                            // parse connector location
                            NodeList connectorNodeList = deviceDescriptorElement
                                    .getElementsByTagName(ELEMENT_CONNECTOR_LOCATION);
                            // Only the first ConnectorLocation element is read, and its text must
                            // exactly match a ConnectorLocation constant name.
                            if (connectorNodeList.getLength()>0)
                            {
                                Node connectorNode = connectorNodeList.item(0);
                                try {
                                    descriptor.setConnectorLocation(ConnectorLocation.valueOf
                                            (connectorNode.getTextContent()));
                                } catch (IllegalArgumentException e){
                                    logger.log(Logger.Level.INFO, "Invalid value for ConnectorLocation");
                                }
                            }

                            // parse headset jack position
                            NodeList headsetNodeList = deviceDescriptorElement.getElementsByTagName
                                    (ELEMENT_HEADSET_POSITION);
                            // Only the first HeadsetPosition element is read. A bad value is
                            // logged, and the descriptor keeps its earlier headset position.
                            if (headsetNodeList.getLength()>0)
                            {
                                Node headsetNode = headsetNodeList.item(0);
                                try {
                                    descriptor.setHeadsetPosition(DeviceDescriptor.HeadsetPosition
                                            .valueOf(headsetNode.getTextContent()));
                                } catch (IllegalArgumentException e){
                                    logger.log(Logger.Level.INFO, "Invalid value for HeadsetPosition");
                                }
                            }
                            // Returns false when a missing button id or microphone index was
                            // recorded above, even though the other fields were still applied.
                            return !hasErrors();
                        }

                    }
                }
                // Reached when the level is UNSUPPORTED, when neither model name matches, or when
                // the descriptor is not generic. In each case nothing is written.
                logger.log(Logger.Level.INFO, "Current device model (" + Build.MODEL +
                        ") is not approved");

            }
            else
            {
                // The message includes the element count, for example "got 0 instead" when the tag
                // is absent.
                setError("Expecting one " + ELEMENT_DEVICE_DESCRIPTOR + " element only, got " +
                        nodeList.getLength() + " instead.");
            }
        }
        catch (ParserConfigurationException error)
        {
            // A parser setup failure is recorded as an error, so the method returns false.
            setError(error.getMessage());
        }
        catch (SAXException | IOException error)
        {
            // Malformed XML or a read failure is only logged, not recorded. The return value then
            // depends only on errors recorded earlier.
            Log.e(DeviceDescriptorManager.class.getSimpleName(), error.getMessage());
        }

        return !hasErrors();
    }


    /**
     * Maps "bottom", "top" or "back", ignoring case, to the matching string resource id, and any
     * other text, including surrounding whitespace, to -1.
     */
    private int getMicrophonePositionString(String description){
        if(description.equalsIgnoreCase("bottom")){
            return R.string.bottom;
        }
        else if(description.equalsIgnoreCase("top")){
            return R.string.top;
        }
        else if(description.equalsIgnoreCase("back")){
            return R.string.back;
        }
        return -1;
    }

}
