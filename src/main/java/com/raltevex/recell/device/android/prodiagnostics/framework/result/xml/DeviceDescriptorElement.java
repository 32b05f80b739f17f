/*
 * Builds a DeviceDescriptor element that describes a device model in the result XML. The
 * one-argument constructor reads the current descriptor and test types from
 * DeviceDescriptorManager, and writes only the model attributes and a TestTypes list. The
 * two-argument constructor works from a given descriptor. It additionally writes the port, device
 * type, and the button, microphone, connector and headset positions. Both constructors use the
 * same root name, so the element takes one of two shapes depending on which constructor built it.
 * resToPosition turns microphone-position resource ids into fixed position words.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeviceDescriptorElement extends BasicElement
{

    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root Element name
     */
    public static final String ROOT_ELEMENT_NAME = "DeviceDescriptor";

    /**
     * Model attribute name
     */
    public static final String ROOT_ELEMENT_MODEL_ATTRIBUTE_NAME = "model";

    /**
     * Commercial name attribute name
     */
    public static final String ROOT_ELEMENT_COMMERCIAL_NAME_ATTRIBUTE_NAME = "commercialName";

    /**
     * Assets path attribute name
     */
    public static final String ROOT_ELEMENT_ASSETS_PATH_ATTRIBUTE_NAME = "assetsPath";

    /**
     * Device support level attribute name
     */
    public static final String ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL_ATTRIBUTE_NAME = "deviceSupportLevel";


    /**
     * Port attribute name
     */
    public static final String ROOT_ELEMENT_PORT_ATTRIBUTE_NAME = "port";

    /**
     * Test types element name
     */
    public static final String TEST_TYPES_ELEMENT_NAME = "TestTypes";

    /**
     * Device type element name
     */
    public static final String DEVICE_TYPE_ELEMENT_NAME = "DeviceType";

    /**
     * Button positions element name
     */
    public static final String BUTTON_POSITIONS_ELEMENT_NAME = "ButtonPositions";

    /**
     * Button position element name
     */
    public static final String BUTTON_POSITION_ELEMENT_NAME = "ButtonPosition";

    /**
     * MICROPHONE positions element name
     */
    public static final String MICROPHONE_POSITIONS_ELEMENT_NAME = "MicrophonePositions";

    /**
     * Microphone position element name
     */
    public static final String MICROPHONE_POSITION_ELEMENT_NAME = "MicrophonePosition";

    /**
     * Connector position element name
     */
    public static final String CONNECTOR_LOCATION_ELEMENT_NAME = "ConnectorLocation";


    /**
     * Headset position element name
     */
    public static final String HEADSET_POSITION_ELEMENT_NAME = "HeadsetPosition";



    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    public DeviceDescriptorElement(Document doc)
    {
        // The root is created first so the attributes and children below can hang off it.
        super(doc.createElement(ROOT_ELEMENT_NAME));

        Element rootElement = getRootElement();
        // The descriptor comes from the manager singleton at construction time, so the element
        // reflects whichever descriptor is current at that moment.
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        rootElement.setAttribute(ROOT_ELEMENT_MODEL_ATTRIBUTE_NAME, deviceDescriptor.getModelNumber());
        rootElement.setAttribute(ROOT_ELEMENT_COMMERCIAL_NAME_ATTRIBUTE_NAME, deviceDescriptor.getCommercialName());
        rootElement.setAttribute(ROOT_ELEMENT_ASSETS_PATH_ATTRIBUTE_NAME, deviceDescriptor.getPath());
        // The support level is written as its getValue string. Unlike the other constructor, no
        // port attribute is added here.
        rootElement.setAttribute(ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL_ATTRIBUTE_NAME, deviceDescriptor.getDeviceSupportLevel().getValue());

        // The test types here are plain strings from the manager. Each is wrapped in its own
        // TestType child, in the order the manager returns them.
        Element testTypesElement = doc.createElement(TEST_TYPES_ELEMENT_NAME);
        for(String testType: DeviceDescriptorManager.getInstance().getTestTypes())
        {
            DeviceDescriptorTestElement deviceDescriptorTestElement = new DeviceDescriptorTestElement(doc, testType);
            testTypesElement.appendChild(deviceDescriptorTestElement.getRootElement());
        }
        rootElement.appendChild(testTypesElement);
    }

    /**
     * Maps a string resource id to a position word by comparing it with R.string.bottom, top and
     * back in turn. Any other id yields an empty string, which leaves the microphone element with
     * empty text. Example: R.string.top gives TOP.
     */
    private String resToPosition(int resourceId)
    {
        if(resourceId == R.string.bottom)
        {
            return "BOTTOM";
        }
        else if(resourceId == R.string.top)
        {
            return "TOP";
        }
        else if(resourceId == R.string.back)
        {
            return "BACK";
        }
        else
        {
            return "";
        }
    }

    /**
     * Unlike the first constructor, every value comes from the given descriptor and none from the
     * manager.
     */
    public DeviceDescriptorElement(Document doc, DeviceDescriptor deviceDescriptor)
    {
        super(doc.createElement(ROOT_ELEMENT_NAME));

        Element rootElement = getRootElement();

        rootElement.setAttribute(ROOT_ELEMENT_MODEL_ATTRIBUTE_NAME, deviceDescriptor.getModelNumber());
        rootElement.setAttribute(ROOT_ELEMENT_COMMERCIAL_NAME_ATTRIBUTE_NAME, deviceDescriptor.getCommercialName());
        rootElement.setAttribute(ROOT_ELEMENT_ASSETS_PATH_ATTRIBUTE_NAME, deviceDescriptor.getPath());
        rootElement.setAttribute(ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL_ATTRIBUTE_NAME, deviceDescriptor.getDeviceSupportLevel().getValue());
        // The int port is written as its decimal text, so port 8080 becomes the attribute value
        // "8080".
        rootElement.setAttribute(ROOT_ELEMENT_PORT_ATTRIBUTE_NAME, Integer.toString(deviceDescriptor.getPort()));

        Element testTypesElement = doc.createElement(TEST_TYPES_ELEMENT_NAME);
        // The test types here are enum values, and each TestType child's text is whatever that
        // value's toString returns.
        for(TestTypes.TestType testType: deviceDescriptor.getTestTypes())
        {
            DeviceDescriptorTestElement deviceDescriptorTestElement = new DeviceDescriptorTestElement(doc, testType.toString());
            testTypesElement.appendChild(deviceDescriptorTestElement.getRootElement());
        }
        rootElement.appendChild(testTypesElement);

        // Children appear in append order: TestTypes, DeviceType, ButtonPositions,
        // MicrophonePositions, ConnectorLocation, HeadsetPosition.
        Element deviceTypeElement = doc.createElement(DEVICE_TYPE_ELEMENT_NAME);
        deviceTypeElement.setTextContent(deviceDescriptor.getDeviceType().toString());
        rootElement.appendChild(deviceTypeElement);

        /*
        Implementacion para elementos Enum que
        sólo tienen un valor y no dependen de un TestType.
         */
        Element buttonPositionsElement = doc.createElement(BUTTON_POSITIONS_ELEMENT_NAME);
        // The two ButtonPosition children share one element name and are told apart only by their
        // id attribute, volume first and then power.
        Element buttonPositionElementVolume = doc.createElement(BUTTON_POSITION_ELEMENT_NAME);
        buttonPositionElementVolume.setTextContent(deviceDescriptor.getVolumeButtonsPosition().toString());
        buttonPositionElementVolume.setAttribute("id", "volume");
        Element buttonPositionElementPower = doc.createElement(BUTTON_POSITION_ELEMENT_NAME);
        buttonPositionElementPower.setTextContent(deviceDescriptor.getPowerButtonPosition().toString());
        buttonPositionElementPower.setAttribute("id", "power");
        buttonPositionsElement.appendChild(buttonPositionElementVolume);
        buttonPositionsElement.appendChild(buttonPositionElementPower);
        rootElement.appendChild(buttonPositionsElement);



        /*
        Implementacion para elementos Enum que tienen diferentes
        valores y dependen del parametros de la prueba (TestType).

        El "volcado" de los diferentes valores se consigue mediante la
        conversion del enum a String.
         */
        Element microphonePositionsElement = doc.createElement(MICROPHONE_POSITIONS_ELEMENT_NAME);

        // A microphone entry is written only when the descriptor lists the matching MICROPHONE
        // test type. Its index attribute says which microphone it is. With only MICROPHONE_1 and
        // MICROPHONE_3 listed, the output holds indices 1 and 3.
        if(deviceDescriptor.getTestTypes().contains(TestTypes.TestType.MICROPHONE_1))
        {
            Element microphonePositionElement = doc.createElement(MICROPHONE_POSITION_ELEMENT_NAME);
            // The position getter returns a resource id, so resToPosition converts it to a
            // position word.
            microphonePositionElement.setTextContent(resToPosition(deviceDescriptor.getMainMicrophonePosition()));
            microphonePositionElement.setAttribute("index", "1");
            microphonePositionsElement.appendChild(microphonePositionElement);
        }

        if(deviceDescriptor.getTestTypes().contains(TestTypes.TestType.MICROPHONE_2))
        {
            Element microphonePositionElement = doc.createElement(MICROPHONE_POSITION_ELEMENT_NAME);
            microphonePositionElement.setTextContent(resToPosition(deviceDescriptor.getSecondaryMicrophonePosition()));
            microphonePositionElement.setAttribute("index", "2");
            microphonePositionsElement.appendChild(microphonePositionElement);
        }

        if(deviceDescriptor.getTestTypes().contains(TestTypes.TestType.MICROPHONE_3))
        {
            Element microphonePositionElement = doc.createElement(MICROPHONE_POSITION_ELEMENT_NAME);
            microphonePositionElement.setTextContent(resToPosition(deviceDescriptor.getTertiaryMicrophonePosition()));
            microphonePositionElement.setAttribute("index", "3");
            microphonePositionsElement.appendChild(microphonePositionElement);
        }

        // Appended even when no microphone test type is present, which gives an empty
        // MicrophonePositions element.
        rootElement.appendChild(microphonePositionsElement);


        Element connectorPositionElement = doc.createElement(CONNECTOR_LOCATION_ELEMENT_NAME);
        // Connector and headset locations are written with toString, like the device type and
        // button positions.
        connectorPositionElement.setTextContent(deviceDescriptor.getConnectorLocation().toString());
        rootElement.appendChild(connectorPositionElement);


        Element headsetPositionElement = doc.createElement(HEADSET_POSITION_ELEMENT_NAME);
        headsetPositionElement.setTextContent(deviceDescriptor.getHeadsetPosition().toString());
        rootElement.appendChild(headsetPositionElement);
    }



}
