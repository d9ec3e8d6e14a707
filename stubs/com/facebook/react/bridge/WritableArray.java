// Stand-in for React Native: see README.md.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface WritableArray {
    void pushString(String value);

    void pushMap(WritableMap value);

    int size();

    WritableMap getMap(int index);

    ArrayList<Object> toArrayList();
}
