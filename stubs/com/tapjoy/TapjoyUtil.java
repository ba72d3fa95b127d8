/*
 * Stand-in for the Tapjoy SDK (an ad network service that cannot be had here): keeps the
 * resources it is given.
 */
package com.tapjoy;

import java.util.HashMap;
import java.util.Map;

public final class TapjoyUtil {

    private static final Map<String, Object> RESOURCES = new HashMap<String, Object>();

    public static synchronized void setResource(String name, String content) {
        TapjoyUtil.RESOURCES.put(name, content);
    }

    public static synchronized void setResource(String name, byte[] content) {
        TapjoyUtil.RESOURCES.put(name, content);
    }

    public static synchronized Object getResource(String name) {
        return TapjoyUtil.RESOURCES.get(name);
    }

}
