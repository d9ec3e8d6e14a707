// Stand-in for React Native: see README.md.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The one context of the host: its native modules by JS name, current activity, JS modules. */
public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final DeviceEventManagerModule.Recorder mEmitter = new DeviceEventManagerModule.Recorder();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mModules.put(module.getName(), module);
        }
    }

    /** The module JS finds under this name, or null. */
    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) mEmitter;
    }
}
