/*
 * Extends XStream's tree unmarshaller. An element carrying a persistId is recorded in a shared
 * map, and an element carrying a reference attribute resolves to the object already stored under
 * that id. A stack of persistIds for the elements being converted lets a child register its partly
 * built parent, so back-references from inside an object resolve before it finishes. setReferences
 * must supply the map first.
 */
package org.brinorel.qms.lookup.resource.reader;

import com.thoughtworks.xstream.converters.ConverterLookup;
import com.thoughtworks.xstream.core.TreeUnmarshaller;
import com.thoughtworks.xstream.core.util.FastStack;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.mapper.Mapper;

import java.util.Map;

public class ReferenceByPersistIdUnmarshaller extends TreeUnmarshaller {
  private Map values = null;
  private FastStack parentIdStack = new FastStack(16);
  
  public ReferenceByPersistIdUnmarshaller(Object root, HierarchicalStreamReader reader, ConverterLookup converterLookup, Mapper mapper) {
  	super(root, reader, converterLookup, mapper);
  }
  
  @Override
  public Object convertAnother(Object parent, Class type) {
  	// On entering a child, the enclosing persistId's parent object is stored once, so references
  	// from descendants can already find it.
  	if (parentIdStack.size() > 0) {
  		Object parentId = parentIdStack.peek();
  		if (!values.containsKey(parentId)) {
  			values.put(parentId, parent);
  		}
  	}
  	
		String reference = reader.getAttribute("reference");
		
		if (reference != null) {
			// Map.get yields null for an id not yet recorded.
			return values.get(reference);
		} else {
			String currentId = reader.getAttribute("persistId");
			
			// Blank or whitespace-only ids are ignored and push nothing.
			if (currentId != null && currentId.trim().length() > 0) {
				parentIdStack.push(currentId);
			}
			Object result = super.convertAnother(parent, type);			
			if (currentId != null && currentId.trim().length() > 0) {
				// Replaces any early parent entry with the fully converted object, then leaves
				// this element's scope.
				values.put(currentId, result);
				parentIdStack.popSilently();
			}
			
			return result;
		}
	}
  
  /**
   * @return the values
   */
  public Map getReferences() {
    return values;
  }

  /**
   * @param values the values to set
   */
  public void setReferences(Map values) {
    this.values = values;
  }
}
