package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents one Storage entry inside a StorageList element.
 */
public class StorageElement extends BasicElement {

  // <StorageList>
  // <Storage name="/mnt/emmc">
  // <StorageCapacity>1024</StorageCapacity>
  // </Storage>
  // <Storage name="/mnt/sdcard">
  // <StorageCapacity>1024</StorageCapacity>
  // </Storage>
  // </StorageList>

  // XML tag name
  public static final String ROOT_ELEMENT_NAME = "Storage";
  public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME = "name";
  public static final String STORAGE_CAPACITY_ELEMENT_NAME = "StorageCapacity";

  /**
   * Constructs an instance of StorageElement.
   *
   * @param doc the document that contains this element
   */
  public StorageElement(Document doc) {
    super(doc.createElement(ROOT_ELEMENT_NAME));
    // The name attribute is always present, empty until the three-argument constructor fills it.
    getRootElement().setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");
  }

  /**
   * The capacity is stored as text as given, with no unit and no number check. A single
   * constructor call gives one StorageCapacity child.
   */
  public StorageElement(Document doc, String name, String storageCapacity) {
    this(doc);
    Element rootElement = getRootElement();
    rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, name);
    Element storageCapacityElement = doc.createElement(STORAGE_CAPACITY_ELEMENT_NAME);
    storageCapacityElement.setTextContent(storageCapacity);
    rootElement.appendChild(storageCapacityElement);
  }

}
