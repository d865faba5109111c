/*
 * Converts Code objects to and from XStream XML attributes. marshal writes each entry of the
 * code's data map as one attribute, and unmarshal builds a new Code from every attribute it reads.
 * The startDate and endDate keys are the exception: they pass through one static MM-dd-yyyy
 * formatter, while all other values are handled as plain strings.
 */
package org.brinorel.qms.lookup.resource.reader;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.brinorel.qms.lookup.data.objects.Code;

/**
 * This class is used to convert Code objects to and from xml representation
 */
public class CodeConverter implements Converter {
  
  /**
   * Month, day and four-digit year separated by hyphens. SimpleDateFormat parses leniently by
   * default, so an out-of-range month or day rolls over into a later date instead of failing.
   */
  private static SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy");

  /*
   * (non-Javadoc)
   * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
   */
  public boolean canConvert(Class clazz) {
    // An exact class match, so subclasses of Code are not picked up by this converter.
    return clazz.equals(Code.class);
  }

  /*
   * (non-Javadoc)
   * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
   */
  @Override
  public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
    Code code = (Code) value;
    Map<String, Object> data = code.getAllData();
    Iterator<String> keys = data.keySet().iterator();
    while (keys.hasNext()) {
      String attrName = keys.next();
      if ("endDate".equals(attrName) || "startDate".equals(attrName)) {
        // Values under the date keys must be java.util.Date for this cast.
        writer.addAttribute(attrName, dateFormatter.format((Date) data.get(attrName)));
      } else {
        // Every other value must be a String, or the cast throws ClassCastException.
        writer.addAttribute(attrName, (String) data.get(attrName));
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
   */
  public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
    Code code = new Code();
    String attrName;
    String attr;
    Iterator iterator = reader.getAttributeNames();
    while (iterator.hasNext()) {
      attrName = (String) iterator.next();
      attr = reader.getAttribute(attrName);
      if ("endDate".equals(attrName) || "startDate".equals(attrName)) {
        try {
          code.setData(attrName, dateFormatter.parse(attr));
        } catch (ParseException e) {
          // Do nothing, the data just won't be added to the code object.
        }
      } else {
        // Attribute text is stored unchanged, so numbers and flags remain strings on the rebuilt
        // Code.
        code.setData(attrName, attr);
      }
    }
    return code;
  }

}
