/*
 * Supplies Code lists by resolving the codes location for a resource type and perspective, then
 * reading it through LookupLoader. Saving and importing always throw ProviderException.
 */
package org.brinorel.qms.lookup.resource.reader;

import java.util.List;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.execeptions.ProviderException;
import org.brinorel.qms.lookup.helpers.CodesProvider;
import org.brinorel.qms.lookup.util.LookupLocationFinder;

public class CodesLoader implements CodesProvider {

  public List<Code> loadData(String resourceType, String persp) throws ProviderException {
    List<Code> codes;
    try {
      String codesLoc = LookupLocationFinder.findCodesLocation(resourceType, persp);
      // An unchecked cast: the loaded list is assumed to hold Code objects.
      codes = (List<Code>) LookupLoader.loadLookupResource(codesLoc, resourceType);
    } catch (Exception e) {
      // Failures from both locating and loading are wrapped, so callers only have to handle
      // ProviderException.
      throw new ProviderException(e);
    }
    return codes;
  }

  public void saveData(String resourceType, String persp, List data) throws ProviderException {
    throw new ProviderException("Save not supported by this provider.");
  }

  public void importData(String resourceType, String persp, String filePath) throws ProviderException {
    throw new ProviderException("Import not supported by this provider.");
  }

}
