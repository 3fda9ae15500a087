/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package io.zentetia.plankton.billing;

public class SyntheticMarker {
}
