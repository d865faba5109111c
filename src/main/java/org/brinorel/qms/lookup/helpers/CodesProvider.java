package org.brinorel.qms.lookup.helpers;

import java.util.List;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.execeptions.ProviderException;

/**
 * Loads, saves and imports the codes of a resource type and perspective.
 */
public interface CodesProvider {

  List<Code> loadData(String resourceType, String persp) throws ProviderException;

  void saveData(String resourceType, String persp, List data) throws ProviderException;

  void importData(String resourceType, String persp, String filePath) throws ProviderException;
}
