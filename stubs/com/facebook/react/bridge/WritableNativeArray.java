// Stand-in for React Native: see README.md. A WritableArray backed by a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements WritableArray {
    private final ArrayList<Object> mList = new ArrayList<>();

    @Override public void pushString(String value) { mList.add(value); }
    @Override public void pushMap(WritableMap value) { mList.add(value); }
    @Override public int size() { return mList.size(); }
    @Override public WritableMap getMap(int index) { return (WritableMap) mList.get(index); }
    /**
     * Nested maps stay WritableMaps; React Native's converts them to HashMaps.
     */
    @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(mList); }

    @Override
    public String toString() {
        return mList.toString();
    }
}
