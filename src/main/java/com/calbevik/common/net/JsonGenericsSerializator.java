/*
 * Turns a JSON string into an instance of the given class, reusing one Gson held by this object
 * for every call.
 */
package com.calbevik.common.net;

import com.google.gson.Gson;

public class JsonGenericsSerializator {
    private final Gson gson = new Gson();

    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
