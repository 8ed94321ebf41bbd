/*
 * Turns objects into JSON through one Gson instance shared by all calls.
 */
package com.alsavo.utils;

import com.google.gson.Gson;

public class DDJsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
