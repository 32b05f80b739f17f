package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * An element that represents the list of Storage elements.
 */

public class StorageListElement extends BasicElement {

  // <StorageList>
  // <Storage name="/mnt/emmc">
  // <StorageCapacity>1024</StorageCapacity>
  // </Storage>
  // <Storage name="/mnt/sdcard">
  // <StorageCapacity>1024</StorageCapacity>
  // </Storage>
  // </StorageList>

  // XML tag name
  public static final String ROOT_ELEMENT_NAME = "StorageList";

  /**
   * Kept in step with the DOM children; each added element goes into both, in the same order.
   */
  public List<StorageElement> storageElements;
  public Document doc;

  /**
   * Constructs an instance of StorageListElement.
   *
   * @param doc the document that contains this element
   */
  public StorageListElement(Document doc) {
    this(doc, ROOT_ELEMENT_NAME);
  }

  /**
   * Takes the root tag name so the same list structure can appear under another tag.
   */
  public StorageListElement(Document doc, String rootElementName) {
    super(doc.createElement(rootElementName));
    storageElements = new ArrayList<StorageElement>();
    this.doc = doc;
  }

  public void addStorageElement(String name, String storageCapacity) {
    StorageElement storageElement = new StorageElement(doc, name, storageCapacity);
    storageElements.add(storageElement);
    getRootElement().appendChild(storageElement.getRootElement());
  }

}
