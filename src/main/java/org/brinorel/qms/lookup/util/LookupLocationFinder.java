package org.brinorel.qms.lookup.util;

public class LookupLocationFinder {

  /**
   * @return the location of the codes of a resource type and perspective
   */
  public static String findCodesLocation(String resourceType, String persp) {
    return resourceType + "/" + persp + "/codes.xml";
  }
}
