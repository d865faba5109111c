package org.brinorel.qms.lookup.data.objects;

/**
 * A lookup code; its data is read from and written to the attributes of a code element.
 */
public class Code extends LookupObject {
}
