package org.brinorel.qms.lookup.resource.reader;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.lookup.data.objects.LookupObject;

/**
 * Reads lookup resources. The persistId references are kept per resource type, so a resource can
 * refer to objects of an earlier resource of the same type.
 */
public enum XStreamUtils {
  INSTANCE;

  private final Map<String, Map> referencesByType = new HashMap<String, Map>();

  public List<? extends LookupObject> loadLookupResource(Object root, URL url, Map<String, Class> aliases, String type) {
    XStream xstream = new XStream();
    for (Map.Entry<String, Class> alias : aliases.entrySet()) {
      xstream.alias(alias.getKey(), alias.getValue());
    }
    xstream.registerConverter(new CodeConverter());
    ReferenceByPersistIdMarshallingStrategy strategy = new ReferenceByPersistIdMarshallingStrategy();
    strategy.setUnMarshallingReferences(referencesByType.computeIfAbsent(type, t -> new HashMap()));
    xstream.setMarshallingStrategy(strategy);
    try (InputStream in = url.openStream()) {
      return (List<? extends LookupObject>) xstream.fromXML(in, root);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
