// Stand-in for React Native (not served here: its bridge needs a JS engine's native libraries that
// don't load on the JVM). It does the host's part only: see README.md.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;

/** Gets the Application's host and makes itself the context's current activity once resumed. */
public abstract class ReactActivity extends Activity {

    protected String getMainComponentName() {
        return null;
    }

    private ReactApplicationContext context() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context();
    }

    @Override
    protected void onResume() {
        super.onResume();
        context().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (context().getCurrentActivity() == this) {
            context().setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
