package org.brinorel.qms.lookup.resource.reader;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.ConverterLookup;
import com.thoughtworks.xstream.core.TreeMarshaller;
import com.thoughtworks.xstream.core.util.ObjectIdDictionary;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.mapper.Mapper;

/**
 * Writes an object that the dictionary from setReferences holds as a "reference" attribute with
 * its id, which ReferenceByPersistIdUnmarshaller resolves. The dictionary must be non-null.
 */
public class ReferenceByPersistIdMarshaller extends TreeMarshaller {
  private ObjectIdDictionary references = null;

  public ReferenceByPersistIdMarshaller(HierarchicalStreamWriter writer, ConverterLookup converterLookup, Mapper mapper) {
    super(writer, converterLookup, mapper);
  }

  @Override
  public void convertAnother(Object item, Converter converter) {
    Object id = references.lookupId(item);
    if (id != null) {
      writer.addAttribute("reference", id.toString());
    } else {
      super.convertAnother(item, converter);
    }
  }

  /**
   * @param references the references to set
   */
  public void setReferences(ObjectIdDictionary references) {
    this.references = references;
  }
}
