package org.brinorel.qms.lookup.util;

public class LookupUtils {

  /**
   * @return the symbolic name of the provider plug-in, or null when lookups come from the workspace
   */
  public static String getProjectProviderPlugin() {
    return System.getProperty("qms.lookup.providerPlugin");
  }

  /**
   * @return the folder in the provider plug-in that holds the lookup resources
   */
  public static String getProjectFolderName() {
    return System.getProperty("qms.lookup.projectFolder");
  }
}
