// Stand-in for React Native: see README.md.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }

    /** Keeps what was emitted to JS, in order: each entry is {eventName, data}. */
    public static class Recorder implements RCTDeviceEventEmitter {
        public final List<Object[]> events = new ArrayList<>();

        @Override
        public synchronized void emit(String eventName, Object data) {
            events.add(new Object[]{eventName, data});
        }
    }
}
