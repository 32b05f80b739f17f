/*
 * Represents one named, typed argument of a test-suite description. It holds its value as a string
 * plus a tree of child Elements, each with named Attributes. getArgumentValue dispatches on the
 * type string to static converters that turn the value or the child tree into numbers, booleans,
 * colors, clamped percentages, localized strings, nested maps, lists or device lists. The
 * converters share getAttribute and the depth-first getElement, and some call each other, as
 * getHashMap uses getList for list-valued entries. An Argument equals a String naming it
 * regardless of case, and hashCode uses the lowercased name to match.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.FillColor;
import com.raltevex.recell.device.android.prodiagnostics.utils.GradientColor;
import com.raltevex.recell.device.android.prodiagnostics.utils.LcdFillColor;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Argument
{
  public static final Logger logger = new Logger(Argument.class);

  public String type;
  public String name;
  public String value;

  /**
   * Child tree for structured types such as HashMap, List, ColorList and LocalizableString. It
   * starts empty and is filled through addElement.
   */
  public List<Element> elements;

  public Argument(String name, String type, String value)
  {
    setName(name);
    setType(type);
    setValue(value);

    elements = new ArrayList<Element>();
  }

  public void addElement(Element element)
  {
    elements.add(element);
  }

  /**
   * A String argument matches when it equals the name ignoring case, so an argument named
   * "Timeout" equals "timeout". Any other object falls back to Object identity. Lowercasing uses
   * the default locale.
   */
  @SuppressLint("DefaultLocale")
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof String)
    {
      String argumentName = (String)obj;
      if (name.toLowerCase().equals(argumentName.toLowerCase()))
      {
        return true;
      }
      else
      {
        return false;
      }
    }

    return super.equals(obj);
  }

  /**
   * Returns the value of the first attribute whose name matches exactly (case-sensitive), or null
   * when the element has none.
   */
  public static String getAttribute(Element element, String attributeName)
  {
    for (Attribute attribute : element.getAttributes())
    {
      if (attribute.getName().equals(attributeName))
      {
        return attribute.getValue();
      }
    }

    return null;
  }

  public static Map<String, Boolean> getAuditModes(List<Element> elements)
  {
    // Each element contributes mode → enabled. Boolean.valueOf gives false for anything but "true"
    // in any case, including a missing attribute. A repeated mode keeps the last value.
    Map<String, Boolean> auditModes = new HashMap<String, Boolean>();

    for (Element element : elements)
    {
      String mode = getAttribute(element, "mode");
      String enabled = getAttribute(element, "enabled");
      auditModes.put(mode, Boolean.valueOf(enabled));
    }

    return auditModes;
  }

  public static List<Map<String, String>> getBluetoothDeviceList(
      List<Element> resourcesList)
  {
    // Builds one single-entry map per element, keyed by its type attribute, so two elements with
    // the same type stay as separate list items instead of overwriting each other.
    List<Map<String, String>> btDevices = new ArrayList<Map<String, String>>();

    for (Element resourceElement : resourcesList)
    {
      Map<String, String> resourceMap = new HashMap<String, String>();
      String type = getAttribute(resourceElement, "type");
      String value = getAttribute(resourceElement, "value");
      resourceMap.put(type, value);

      btDevices.add(resourceMap);
    }

    return btDevices;
  }

  public static String getBundledImage(String value)
  {
    return value;
  }

  /**
   * Cast the argument as a Boolean.
   *
   * @param value
   * @return Boolean
   */
  public static Boolean getBooleanValue(String value)
  {
    return Boolean.valueOf(value);
  }

  public static List<Map<String, String>> getColorList(Element element)
  {
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    // Only direct ListEntry children are read. Each becomes its own name → value map, in document
    // order.
    List<Element> entries = element.getElements();

    for (Element entry : entries)
    {
      if (entry.getName().equals("ListEntry"))
      {
        Map<String, String> entryMap = new HashMap<String, String>();
        String name = getAttribute(entry, "name");
        String value = getAttribute(entry, "value");

        entryMap.put(name, value);
        list.add(entryMap);
      }
    }

    return list;
  }

  /**
   * Look up the value of the Color constant whose name contains the last
   * dot-separated part of the given value.
   *
   * @param value
   * @return Integer, or null if no constant matches
   */
  @SuppressLint("DefaultLocale")
  public static Integer  getColorValue(String value)
  {
    // The value is split on a literal dot, so "Color.RED" gives "red". A public Color field named
    // exactly that token is used first. Otherwise the first declared Color field whose lowercased
    // name contains that token is used. The order of getDeclaredFields is unspecified. An input
    // of only dots splits to an empty array and returns null.
    String[] tokens = value.split("\\.");
    if (tokens.length > 0)
    {
      String colorFieldName = tokens[tokens.length - 1].toLowerCase();
      try
      {
        return Color.class.getField(colorFieldName.toUpperCase()).getInt(null);
      }
      catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e)
      {
        // No exact constant, fall back to the substring match below.
      }
      Field[] fields = Color.class.getDeclaredFields();
      for (Field field : fields)
      {
        if (field.getName().toLowerCase().contains(colorFieldName))
        {
          try
          {
            return field.getInt(null);
          }
          catch (IllegalArgumentException e)
          {
            logger.log(Logger.Level.ERROR, e);
          }
          catch (IllegalAccessException e)
          {
            logger.log(Logger.Level.ERROR, e);
          }
        }
      }
    }
    return null;
  }

  public static List<LcdFillColor> getColorsList(List<Element> elements)
  {
    // Each direct FillColor or GradientColor element adds one entry, in document order. Other
    // element names are skipped.
    List<LcdFillColor> list = new ArrayList<LcdFillColor>();

    for (Element element : elements)
    {
      if (element.getName().equals("FillColor"))
      {
        String name = getAttribute(element, "name");
        String value = getAttribute(element, "hexValue");
        // A hexValue of "FF0000" becomes "#FF0000", and one already starting with "#" is kept. The
        // hexValue attribute must be present for this check.
        if (value.startsWith("#") == false)
        {
          value = "#" + value;
        }

        FillColor color = new FillColor(name, value);
        list.add(color);
      }

      if (element.getName().equals("GradientColor"))
      {
        String name = getAttribute(element, "name");

        String overallDirection = getAttribute(element, "direction");

        GradientColor gc = new GradientColor(name, overallDirection);

        for (Element gradElement : element.getElements())
        {
          String gradDirection = getAttribute(gradElement, "direction");
          String gradSizeStr = getAttribute(gradElement, "size");

          // Percent signs are removed before parsing, so "25%" gives 25. Any other non-digit text
          // makes Integer.parseInt throw NumberFormatException.
          int gradSize = Integer.parseInt(gradSizeStr.replace("%", ""));

          // These stay -1 when the StartColor or EndColor child is absent.
          int startColor = -1;
          int endColor = -1;

          for (Element color : gradElement.getElements())
          {
            if (color.getName().equals("StartColor"))
            {
              // Reads the first attribute whatever its name and adds "#" for Color.parseColor, so
              // "00FF00" becomes "#00FF00".
              String startColValue = "#" + color.getAttributes().get(0).getValue();
              startColor = Color.parseColor(startColValue);
            }

            if (color.getName().equals("EndColor"))
            {
              String endColValue = "#" + color.getAttributes().get(0).getValue();
              endColor = Color.parseColor(endColValue);
            }
          }

          GradientColor.Gradient grad = new GradientColor.Gradient(
              gradDirection, gradSize, startColor, endColor);
          gc.addGradient(grad);

        }

        list.add(gc);
      }
    }
    return list;
  }

  /**
   * Cast the argument as a Double.
   *
   * @param value
   * @return Double
   */
  public static Double getDoubleValue(String value)
  {
    return Double.valueOf(value);
  }

  /**
   * Searches depth-first in document order. Each child is tested, then its whole subtree is
   * searched before the next sibling, and the first match wins.
   */
  public static Element getElement(Argument argument, String elementName)
  {
    for (Element element : argument.getElements())
    {
      if (element.getName().equals(elementName))
      {
        return element;
      }
      else
      {
        Element found = getElement(element, elementName);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Checks the element itself first, then each child and that child's subtree in turn. Returns
   * null when nothing in the subtree has that name.
   */
  public static Element getElement(Element element, String elementName)
  {
    if (element.getName().equals(elementName))
    {
      return element;
    }
    else
    {
      for (Element elementsChild : element.getElements())
      {
        if (elementsChild.getName().equals(elementName))
        {
          return elementsChild;
        }
        else
        {
          Element child = getElement(elementsChild, elementName);
          if (child != null)
          {
            return child;
          }
        }

      }

    }
    return null;
  }

  /**
   * Type strings are matched case-sensitively, against simple class names ("Integer", "Double",
   * "Float", "Boolean", "Color", "String") and fixed tags. An unrecognized type returns null.
   * Scalar types convert the value string, and structured types read the child elements.
   */
  public static Object getArgumentValue(Argument argument)
  {
    if (argument.getType().equals(Integer.class.getSimpleName()))
    {
      return getIntegerValue(argument.getValue());
    }
    else if (argument.getType().equals(Double.class.getSimpleName()))
    {
      return getDoubleValue(argument.getValue());
    }
    else if (argument.getType().equals(Float.class.getSimpleName()))
    {
      return getFloatValue(argument.getValue());
    }
    else if (argument.getType().equals(Boolean.class.getSimpleName()))
    {
      return getBooleanValue(argument.getValue());
    }
    else if (argument.getType().equals(Color.class.getSimpleName()))
    {
      return getColorValue(argument.getValue());
    }
    else if (argument.getType().equals("Percent"))
    {
      return getPercentValue(argument.getValue());
    }
    else if (argument.getType().equals("LocalizableString"))
    {
      return getLocalizableString(argument);
    }
    else if (argument.getType().equals("BundledImage"))
    {
      return getBundledImage(argument.getValue());
    }
    else if (argument.getType().equals("HashMap"))
    {
      return getHashMap(argument);
    }
    else if (argument.getType().equals("AuditModes"))
    {
      return getAuditModes(argument.getElements());
    }
    else if (argument.getType().equals("List"))
    {
      return getList(argument);
    }
    else if (argument.getType().equals(String.class.getSimpleName()))
    {
      return argument.getValue();
    }
    else if (argument.getType().equals("ColorList"))
    {
      return getColorsList(argument.getElements());
    }
    else if (argument.getType().equals("BluetoothDeviceList"))
    {
      return getBluetoothDeviceList(argument.getElements());
    }
    else if (argument.getType().equals("WiFiNetworkList"))
    {
      return getWiFiNetworkList(argument.getElements());
    }

    return null;
  }

  public List<Element> getElements()
  {
    return elements;
  }


  public static Float getFloatValue(String value)
  {
    return Float.valueOf(value);
  }

  public static Map<String, Object> getHashMap(Argument argument)
  {
    List<Element> hashMapEntryChildren = argument.getElements();
    return getHashMap(hashMapEntryChildren);
  }

  /**
   * The list must not be empty, because its first child decides the shape. If that child is a
   * HashMapEntry with a value attribute, every child is read as a flat key → value pair. Otherwise
   * each child is a keyed container whose own first child picks the value: HashMapEntry children
   * recurse into a nested map, ListEntry children become a list of strings, and anything else
   * leaves the key out.
   */
  public static Map<String, Object> getHashMap(
      List<Element> hashMapEntryChildren)
  {

    Map<String, Object> map = new HashMap<String, Object>();
    String elementAttribute = getAttribute(hashMapEntryChildren.get(0), "value");
    // base (inner) case
    if (elementAttribute != null && hashMapEntryChildren.get(0).getName().equals("HashMapEntry"))
    {
      for (Element hashMapEntryChild : hashMapEntryChildren)
      {
        String key = getAttribute(hashMapEntryChild, "key");
        String value = getAttribute(hashMapEntryChild, "value");

        map.put(key, value);
      }
      return map;
    }

    // recursive case
    for (Element child : hashMapEntryChildren)
    {
      List<Element> grandchildren = child.getElements();
      // Each container child needs at least one grandchild, since get(0) on an empty list throws
      // IndexOutOfBoundsException.
      Element elementToInspect = grandchildren.get(0);
      if (elementToInspect.getName().equals("HashMapEntry"))
      {
        String key = getAttribute(child, "key");
        List<Element> gc = child.getElements();
        map.put(key, getHashMap(gc));
      }
      else if (elementToInspect.getName().equals("ListEntry"))
      {
        String key = getAttribute(child, "key");
        map.put(key, getList(child));
      }
    }
    return map;
  }

  public static Map<String, List<String>> getHashMapList(Argument argument)
  {
    // Wraps the argument's children in a new unnamed Element so the Element overload can read
    // them. The same child objects are added, not copies.
    Element element = new Element();
    for (Element child : argument.getElements())
    {
      element.addElement(child);
    }

    return getHashMapList(element);
  }

  /**
   * Builds two levels. Each top-level HashMapEntry key maps to the result of getHashMapList for
   * that entry, whose own HashMapEntry children each hold ListEntry values. Other top-level
   * elements are ignored.
   */
  public static Map<String, Map<String, List<String>>> getHashMapOfHashMapList(
      Argument argument)
  {
    Map<String, Map<String, List<String>>> hashMap = new HashMap<String, Map<String, List<String>>>();

    for (Element child : argument.getElements())
    {
      if (child.getName().equals("HashMapEntry"))
      {
        String key = getAttribute(child, "key");
        hashMap.put(key, getHashMapList(child));
      }
    }

    return hashMap;
  }

  public static Map<String, List<String>> getHashMapList(Element element)
  {
    // <HashMapEntry key="A1">
    Map<String, List<String>> hashMap = new HashMap<String, List<String>>();

    // Each HashMapEntry child maps its key attribute to the ListEntry values directly under it. A
    // repeated key keeps the last list.
    List<Element> hashMapEntryChildren = element.getElements();
    for (Element child : hashMapEntryChildren)
    {
      if (child.getName().equals("HashMapEntry"))
      {
        // get the key from the tag
        String key = getAttribute(child, "key");
        // get the list
        hashMap.put(key, getList(child));
      }
    }

    return hashMap;
  }

  /**
   * Cast the argument as a Integer.
   *
   * @param value
   * @return Integer
   */
  public static Integer getIntegerValue(String value)
  {
    // Parse failures are logged and give 0, so "abc" returns the same result as "0". The value
    // must be non-null for the length check.
    int result = 0;
    try
    {
      // chop the hardcoded 0x and leading 0's and try to parse the rest
      // into an integer
      if (value.length() >= 3 && value.startsWith("0x"))
      {
        // The text after "0x" is parsed in base 16, so "0x1F" gives 31. "0xFFFFFFFF" is beyond int
        // range and ends as 0 through the catch. A bare "0x" is too short and goes to the decimal
        // branch.
        result = Integer.valueOf(value.substring(2), 16);
      }
      else
      {
        result = Integer.valueOf(value);
      }
    }
    catch (NumberFormatException e)
    {
      logger.log(Logger.Level.ERROR, e);
    }

    return result;
  }

  public static Map<String, List<Map<String, String>>> getLedColors(
      Argument argument)
  {
    // <HashMapEntry key="A1">
    Map<String, List<Map<String, String>>> rgbMap = new HashMap<String, List<Map<String, String>>>();

    // Each HashMapEntry key maps to the name → value entries that getColorList builds from its
    // ListEntry children.
    List<Element> hashMapEntryChildren = argument.getElements();

    for (Element child : hashMapEntryChildren)
    {
      if (child.getName().equals("HashMapEntry"))
      {
        // get the key from the tag
        String key = getAttribute(child, "key");
        // get the list

        List<Map<String, String>> rgbValues = new ArrayList<Map<String, String>>();
        rgbValues = getColorList(child);
        rgbMap.put(key, rgbValues);
      }
    }

    return rgbMap;
  }

  public static List<String> getList(Argument argument)
  {
    Element element = new Element();
    for (Element child : argument.getElements())
    {
      element.addElement(child);
    }

    return getList(element);
  }

  public static List<String> getList(Element element)
  {
    // Collects the value attribute of direct ListEntry children only, in document order. Deeper
    // entries are not visited, and an entry without a value attribute adds null.
    List<String> list = new ArrayList<String>();

    List<Element> entries = element.getElements();
    for (Element entry : entries)
    {
      if (entry.getName().equals("ListEntry"))
      {
        list.add(getAttribute(entry, "value"));
      }
    }

    return list;
  }

  public static LocalizableString getLocalizableString(Argument argument)
  {
    // Only the first Locales element found by the depth-first getElement is read. A Locale child
    // is added only when it has both a lang attribute and a text attribute stored under
    // TEXT_ATTRIBUTE_NAME.
    LocalizableString ls = new LocalizableString();

    // first get the default string
    ls.setDefaultString(argument.getValue());

    // get all the child locale elements
    Element localeElement = getElement(argument, "Locales");
    if (localeElement != null)
    {
      List<Element> locales = localeElement.getElements();

      for (Element locale : locales)
      {
        if (locale.getName().equals("Locale"))
        {
          String localeWord = getAttribute(locale, "lang");
          if (localeWord != null)
          {
            String text = getAttribute(locale, Element.TEXT_ATTRIBUTE_NAME);

            if (text != null)
            {
              ls.add(localeWord, text);
            }
          }
        }
      }
    }
    return ls;
  }

  public static long getLongValue(String value)
  {
    // Parses like getIntegerValue but in long range, so "0xFFFFFFFF" gives 4294967295. Failures
    // are logged and return 0.
    long result = 0;
    try
    {
      // chop the hardcoded 0x and leading 0's and try to parse the rest
      // into a long
      if (value.length() >= 3 && value.startsWith("0x"))
      {
        result = Long.parseLong(value.substring(2), 16);
      }
      else
      {
        result = Long.parseLong(value);
      }
    }
    catch (NumberFormatException e)
    {
      logger.log(Logger.Level.ERROR, e);
    }
    return result;
  }

  public static int getMiliSecondValue(String value)
  {
    // Parses decimal only, so "0x10" or "1.5" are logged and return 0.
    int time = 0;

    try
    {
      time = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      logger.log(Logger.Level.ERROR, e);
    }

    return time;
  }

  public static Integer getPercentValue(String value)
  {
    // Clamps to 0..100: "150" gives 100, "-5" gives 0, and an unparsable value gives 0 through
    // getIntegerValue.
    return Math.min(100, Math.max(0, getIntegerValue(value)));
  }

  public static List<Map<String, String>> getWiFiNetworkList(
      List<Element> resourcesList)
  {
    // Has the same shape as getBluetoothDeviceList: one single-entry type → value map per element.
    List<Map<String, String>> btDevices = new ArrayList<Map<String, String>>();

    for (Element resourceElement : resourcesList)
    {
      Map<String, String> resourceMap = new HashMap<String, String>();
      String type = getAttribute(resourceElement, "type");
      String value = getAttribute(resourceElement, "value");
      resourceMap.put(type, value);

      btDevices.add(resourceMap);
    }

    return btDevices;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Hashing the lowercased name keeps hashCode consistent with the case-insensitive String match
   * in equals.
   */
  @Override
  public int hashCode()
  {
    return name.toLowerCase().hashCode();
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  /**
   * A generic node of the parsed description: a tag name, ordered attributes and ordered child
   * nodes.
   */
  static public class Element
  {
    /**
     * The attribute name under which an element's text content is kept. getLocalizableString reads
     * it.
     */
    public static final String TEXT_ATTRIBUTE_NAME = "__text__";
    public String name = "";
    public List<Attribute> attributes = new ArrayList<Attribute>();
    public List<Element> elements = new ArrayList<Element>();

    public void addAttribute(Attribute attribute)
    {
      attributes.add(attribute);
    }

    public void addElement(Element element)
    {
      elements.add(element);
    }

    public List<Attribute> getAttributes()
    {
      return attributes;
    }

    public List<Element> getElements()
    {
      return elements;
    }

    public String getName()
    {
      return name;
    }

    public void removeAttribute(String attributeName)
    {
      // The temporary Attribute only supplies the name to match.
      removeAttribute(new Attribute(attributeName, ""));
    }

    public void removeAttribute(Attribute attributeToRemove)
    {
      for (Attribute attribute : attributes)
      {
        if (attribute.getName().equals(attributeToRemove.getName()))
        {
          attributes.remove(attribute);
          // Stopping after the first match removes only one attribute. It also avoids continuing a
          // for-each over a list that was just modified, which can throw
          // ConcurrentModificationException.
          break;
        }
      }
    }

    public void setName(String name)
    {
      this.name = name;
    }
  }

  public static class Attribute
  {
    public String name;
    public String value;

    public Attribute()
    {
      this.name = "";
      this.value = "";
    }

    public Attribute(String name, String value)
    {
      this.name = name;
      this.value = value;
    }

    public String getName()
    {
      return name;
    }

    public String getValue()
    {
      return value;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }

}
