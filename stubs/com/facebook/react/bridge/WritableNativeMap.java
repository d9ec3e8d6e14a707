// Stand-in for React Native: see README.md. A WritableMap backed by a Java map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap implements WritableMap {
    private final HashMap<String, Object> mMap = new HashMap<>();

    @Override public void putNull(String key) { mMap.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mMap.put(key, value); }
    @Override public void putDouble(String key, double value) { mMap.put(key, value); }
    @Override public void putInt(String key, int value) { mMap.put(key, value); }
    @Override public void putString(String key, String value) { mMap.put(key, value); }
    @Override public void putMap(String key, WritableMap value) { mMap.put(key, value); }
    @Override public void putArray(String key, WritableArray value) { mMap.put(key, value); }
    @Override public boolean hasKey(String key) { return mMap.containsKey(key); }
    @Override public String getString(String key) { return (String) mMap.get(key); }
    @Override public int getInt(String key) { return ((Number) mMap.get(key)).intValue(); }
    @Override public double getDouble(String key) { return ((Number) mMap.get(key)).doubleValue(); }
    @Override public WritableMap getMap(String key) { return (WritableMap) mMap.get(key); }
    @Override public WritableArray getArray(String key) { return (WritableArray) mMap.get(key); }
    /**
     * Nested maps and arrays stay Writable objects; React Native's converts them to HashMaps and
     * ArrayLists.
     */
    @Override public HashMap<String, Object> toHashMap() { return new HashMap<>(mMap); }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
