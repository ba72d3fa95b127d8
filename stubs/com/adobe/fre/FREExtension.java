/*
 * Stand-in for the Adobe AIR runtime's Java API: the class the runtime starts an extension with.
 */
package com.adobe.fre;

public interface FREExtension {

    void initialize();

    FREContext createContext(String contextType);

    void dispose();

}
