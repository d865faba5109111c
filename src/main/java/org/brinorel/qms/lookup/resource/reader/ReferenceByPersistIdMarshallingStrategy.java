package org.brinorel.qms.lookup.resource.reader;

import com.thoughtworks.xstream.MarshallingStrategy;
import com.thoughtworks.xstream.alias.ClassMapper;
import com.thoughtworks.xstream.converters.ConverterLookup;
import com.thoughtworks.xstream.converters.DataHolder;
import com.thoughtworks.xstream.core.DefaultConverterLookup;
import com.thoughtworks.xstream.core.util.ObjectIdDictionary;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.mapper.Mapper;

import java.util.Map;

/**
 * Makes a marshaller or unmarshaller for each call; persistId references are shared across calls
 * through the supplied reference maps.
 */
public class ReferenceByPersistIdMarshallingStrategy implements
    MarshallingStrategy {

	private ReferenceByPersistIdUnmarshaller unMarshaller = null;
	private ReferenceByPersistIdMarshaller marshaller = null;
	private ObjectIdDictionary marshallingReferences = null;
	private Map unmarshallingReferences = null;
	
  public Object unmarshal(Object root, HierarchicalStreamReader reader, DataHolder dataHolder, ConverterLookup converterLookup, Mapper mapper) {
  	// Each call gets its own unmarshaller on its own reader.
  	unMarshaller = new ReferenceByPersistIdUnmarshaller(root, reader, converterLookup, mapper);
  	// The reference map must be non-null whenever the XML carries persistId attributes.
  	unMarshaller.setReferences(unmarshallingReferences);
    return unMarshaller.start(dataHolder);
  }

  public void marshal(HierarchicalStreamWriter writer, Object obj, ConverterLookup converterLookup, Mapper mapper, DataHolder dataHolder) {
  	// As with unmarshal, each call gets its own marshaller on its own writer.
  	marshaller = new ReferenceByPersistIdMarshaller(writer, converterLookup, mapper);
  	marshaller.setReferences(marshallingReferences);
    marshaller.start(obj, dataHolder);
  }

  
  /**
   * @return the marshallingReferences
   */
  public ObjectIdDictionary getMarshallingReferences() {
    return marshallingReferences;
  }

  /**
   * @param marshallingReferences the marshallingReferences to set
   */
  public void setMarshallingReferences(ObjectIdDictionary marshallingReferences) {
    this.marshallingReferences = marshallingReferences;
  }

  
  
  /**
   * @return the unmarshallingReferences
   */
  public Map getUnMarshallingReferences() {
    return unmarshallingReferences;
  }

  /**
   * @param unmarshallingReferences the unmarshallingReferences to set
   */
  public void setUnMarshallingReferences(Map unmarshallingReferences) {
    this.unmarshallingReferences = unmarshallingReferences;
  }

@Deprecated
  public void marshal(HierarchicalStreamWriter writer, Object obj, DefaultConverterLookup defaultConverterLookup, ClassMapper classMapper, DataHolder dataHolder) {
  	// Forwards to the current signature; the casts pick that overload instead of this one.
  	marshal(writer, obj, (ConverterLookup)defaultConverterLookup, (Mapper)classMapper, dataHolder);
  }
  
  @Deprecated
  public Object unmarshal(Object root, HierarchicalStreamReader reader, DataHolder dataHolder, DefaultConverterLookup defaultConverterLookup, ClassMapper classMapper) {
		return unmarshal(root, reader, dataHolder, (ConverterLookup)defaultConverterLookup, (Mapper)classMapper);
	}
}
