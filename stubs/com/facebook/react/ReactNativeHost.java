// Stand-in for React Native: see README.md.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Builds one ReactApplicationContext with the native modules of getPackages(). */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * Built synchronously on first call, unlike React Native, which builds it in the background.
     */
    public synchronized ReactApplicationContext getReactContext() {
        if (mContext == null) {
            mContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                mContext.addNativeModules(reactPackage.createNativeModules(mContext));
            }
        }
        return mContext;
    }
}
