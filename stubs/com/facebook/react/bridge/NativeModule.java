// Stand-in for React Native: see README.md.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
