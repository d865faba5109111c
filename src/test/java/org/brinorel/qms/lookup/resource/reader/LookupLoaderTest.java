/*
 * Checks that a table resource resolves its code reference to a code loaded earlier under the same
 * type key, and not under another type.
 */
package org.brinorel.qms.lookup.resource.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.data.objects.Table;
import org.junit.jupiter.api.Test;

class LookupLoaderTest {

  @Test
  void tablesReferToCodesLoadedBeforeForTheSameType() throws Exception {
    List<Code> codes = new CodesLoader().loadData("priority", "qa");

    // The second argument is the type key whose references the table may use; "priority" matches
    // the codes loaded above.
    Table urgent = (Table) LookupLoader.loadLookupResource("priority/qa/tables.xml", "priority").get(0);
    assertEquals("Urgent", urgent.getAllData().get("name"));
    // This checks identity, not equality: the table must hold the very code that the loader
    // returned.
    assertSame(codes.get(0), urgent.getAllData().get("code"));

    // Another type does not see the codes of this one.
    Map<String, Object> other = LookupLoader.loadLookupResource("priority/qa/tables.xml", "severity").get(0).getAllData();
    assertNull(other.get("code"));
  }
}
