// Stand-in for the management node's global core properties.
package org.fenlario.core;

public class CoreGlobalProperty {
    public static boolean UNIT_TEST_ON = false;
}
