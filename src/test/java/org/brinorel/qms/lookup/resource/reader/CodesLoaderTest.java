/*
 * Tests loading the qa codes of the priority type: the order and parsing of their data, a shared
 * object, a missing perspective, and the refusal of save and import.
 */
package org.brinorel.qms.lookup.resource.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.execeptions.ProviderException;
import org.junit.jupiter.api.Test;

class CodesLoaderTest {

  private final CodesLoader loader = new CodesLoader();

  @Test
  void loadsCodesFromTheWorkspace() throws Exception {
    List<Code> codes = loader.loadData("priority", "qa");

    assertEquals(3, codes.size());
    // The data map is a LinkedHashMap, so comparing the key list checks the order of the
    // attributes as well as their names.
    Map<String, Object> high = codes.get(0).getAllData();
    // endDate does not parse, so it is left out.
    assertEquals(List.of("persistId", "name", "startDate"), new ArrayList<>(high.keySet()));
    assertEquals("High", high.get("name"));
    // The stored value must be a Date equal to the one parsed with the MM-dd-yyyy pattern, not the
    // text itself.
    assertEquals(new SimpleDateFormat("MM-dd-yyyy").parse("03-05-2010"), high.get("startDate"));
    // assertSame needs the first and third entries to be one object, since LookupObject does not
    // override equals.
    assertSame(codes.get(0), codes.get(2));
  }

  @Test
  void missingCodesFileIsAProviderException() {
    // An unknown perspective must surface as the checked ProviderException.
    assertThrows(ProviderException.class, () -> loader.loadData("priority", "nowhere"));
  }

  @Test
  void saveAndImportAreRefused() {
    // Both messages are compared word for word.
    ProviderException save = assertThrows(ProviderException.class, () -> loader.saveData("priority", "qa", List.of()));
    assertEquals("Save not supported by this provider.", save.getMessage());
    ProviderException load = assertThrows(ProviderException.class, () -> loader.importData("priority", "qa", "codes.xml"));
    assertEquals("Import not supported by this provider.", load.getMessage());
  }
}
