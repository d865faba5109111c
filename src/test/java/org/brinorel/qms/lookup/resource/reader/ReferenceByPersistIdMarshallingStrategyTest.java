/*
 * Round-trips a list of a plain code and a table through XStream with the persistId strategy.
 * Writing with an id dictionary turns the code that the table holds into a reference attribute.
 * Reading with a map from id to object gives back that same instance.
 */
package org.brinorel.qms.lookup.resource.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.util.ObjectIdDictionary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.data.objects.Table;
import org.junit.jupiter.api.Test;

class ReferenceByPersistIdMarshallingStrategyTest {

  @Test
  void writesHeldObjectsAsReferencesAndReadsThemBack() throws Exception {
    Code high = new Code();
    high.setData("persistId", "HIGH");
    Code low = new Code();
    low.setData("name", "Low");
    low.setData("startDate", new SimpleDateFormat("MM-dd-yyyy").parse("03-05-2010"));
    Table table = new Table();
    // high can only be reached through the table, so it is the object that should come out as a
    // reference.
    table.setData("code", high);

    XStream xstream = new XStream();
    xstream.alias("code", Code.class);
    xstream.alias("table", Table.class);
    xstream.alias("list", ArrayList.class);
    xstream.registerConverter(new CodeConverter());

    ObjectIdDictionary ids = new ObjectIdDictionary();
    // Only high is associated, so low is written in full, with its data as attributes.
    ids.associateId(high, "HIGH");
    ReferenceByPersistIdMarshallingStrategy writing = new ReferenceByPersistIdMarshallingStrategy();
    writing.setMarshallingReferences(ids);
    xstream.setMarshallingStrategy(writing);
    String xml = xstream.toXML(new ArrayList<>(List.of(low, table)));
    // The Date comes out as an attribute in the same MM-dd-yyyy form it was parsed from.
    assertTrue(xml.contains("<code name=\"Low\" startDate=\"03-05-2010\"/>"), xml);
    assertTrue(xml.contains("<code reference=\"HIGH\"/>"), xml);
    // The same strategy writes a second call to that call's writer.
    assertEquals(xml, xstream.toXML(new ArrayList<>(List.of(low, table))));

    Map<Object, Object> references = new HashMap<>();
    // The keys are the ids as written in the reference attributes; each value is the object to
    // return for its key.
    references.put("HIGH", high);
    ReferenceByPersistIdMarshallingStrategy reading = new ReferenceByPersistIdMarshallingStrategy();
    reading.setUnMarshallingReferences(references);
    xstream.setMarshallingStrategy(reading);
    List<?> back = (List<?>) xstream.fromXML(xml);
    // The maps are compared by equals; low's date was parsed at midnight, which the day-only
    // pattern writes back exactly.
    assertEquals(low.getAllData(), ((Code) back.get(0)).getAllData());
    // The reference must resolve to the instance in the map, not to a new copy.
    assertSame(high, ((Table) back.get(1)).getAllData().get("code"));
    // ...and reads a second call from that call's reader.
    List<?> other = (List<?>) xstream.fromXML("<list><code name=\"Other\"/></list>");
    assertEquals("Other", ((Code) other.get(0)).getAllData().get("name"));
  }
}
