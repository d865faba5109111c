/*
 * Loads lookup objects from XML. It looks for the resource first in the project's provider plugin
 * bundle and otherwise treats the location as a file path. Both routes end in
 * retrieveLookupFromSource, which maps the element names code, table and list to classes and hands
 * parsing to XStreamUtils.
 */
package org.brinorel.qms.lookup.resource.reader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.data.objects.LookupObject;
import org.brinorel.qms.lookup.data.objects.Table;
import org.brinorel.qms.lookup.execeptions.ProviderException;
import org.brinorel.qms.lookup.util.LookupUtils;
import org.osgi.framework.Bundle;

public class LookupLoader {
  
  public static List<? extends LookupObject> loadLookupResource(String resourceLoc, String type) throws ProviderException {
    URL url = null;
    // A resource in the plugin takes precedence; the workspace is tried only when this lookup
    // yields null.
    if ((url = getPluginResource(resourceLoc)) != null) {
      return loadFromPlugins(url, type);
    } 
    return loadFromWorkspace(resourceLoc, type);
  }
  
  private static URL getPluginResource(String resourceLoc) {
    try {
      String plugin = LookupUtils.getProjectProviderPlugin();
      // With no provider plugin configured, there is no bundle to search.
      if (plugin == null) { return null; }
      Bundle bundle =Platform.getBundle(plugin);
      // A plugin that is not installed has no resource, so the workspace is used.
      if (bundle == null) { return null; }
      // The path inside the bundle is the project folder plus the location, e.g. folder "proj" and
      // "codes.xml" give "proj/codes.xml".
      return bundle.getResource(LookupUtils.getProjectFolderName() + "/" + resourceLoc);
    } catch (StringIndexOutOfBoundsException e) {
      return null;
    }
  }
  
  private static List<? extends LookupObject> loadFromPlugins(URL url, String type) throws ProviderException {
    return retrieveLookupFromSource(url, type);
  }

  private static List<? extends LookupObject> loadFromWorkspace(String resourceLoc, String type) throws ProviderException {
    try {
      // resourceLoc is read as a file path and resolved against the working directory when it is
      // relative.
      URL resURL = new File(resourceLoc).toURL();
      return retrieveLookupFromSource(resURL, type);
    } catch (MalformedURLException e) {
      throw new ProviderException(e);
    }
  }
  
  private static List<? extends LookupObject> retrieveLookupFromSource(URL resURL, String type) {
    // Maps XML element names to the classes XStream instantiates for them.
    Map<String, Class> map = new HashMap<String, Class>();
    map.put("code", Code.class);
    map.put("table", Table.class);
    map.put("list", ArrayList.class);
    return XStreamUtils.INSTANCE.loadLookupResource(null, resURL, map, type);
  }
  
}
