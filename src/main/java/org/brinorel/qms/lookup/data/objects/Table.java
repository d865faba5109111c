package org.brinorel.qms.lookup.data.objects;

/**
 * A lookup table; its data may hold codes.
 */
public class Table extends LookupObject {
}
