/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): its remote configuration. No server is
 * asked; the parameters are a plain map, empty unless a test fills it.
 */
package com.bafenyi.zh.bafenyilib.config;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    public static final Map<String, String> otherParams = new HashMap<>();
    public static String adServer = "";
    public static boolean tenseCity = true;

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = otherParams.get(key);
        return value == null ? defValue : value;
    }

    public static String getAdServer() {
        return adServer;
    }

    public static boolean getTenseCity() {
        return tenseCity;
    }
}
