package org.brinorel.qms.lookup.data.objects;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common base of the lookup objects: named data, kept in insertion order.
 */
public abstract class LookupObject {

  // Declared as LinkedHashMap so that XStream reads a table's data back into one.
  private LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();

  public Map<String, Object> getAllData() {
    return data;
  }

  public void setData(String name, Object value) {
    data.put(name, value);
  }
}
