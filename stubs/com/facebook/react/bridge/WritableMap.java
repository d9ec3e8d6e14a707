// Stand-in for React Native: see README.md.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);

    boolean hasKey(String key);

    String getString(String key);

    int getInt(String key);

    double getDouble(String key);

    WritableMap getMap(String key);

    WritableArray getArray(String key);

    HashMap<String, Object> toHashMap();
}
