/*
 * Lets JavaScript open SelectVideoActivity to pick a video, keeping the supplied callback in a
 * static field that getmCallback exposes; a later call replaces the stored callback.
 */
package draleTix;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SelectVideoModule extends ReactContextBaseJavaModule {

    private static Callback mCallback;

    public SelectVideoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SelectVideoModule";
    }

    public static Callback getmCallback() {
        return mCallback;
    }

    @ReactMethod
    public void selectVideo(Callback callback) {
        mCallback = callback;
        // Needs an activity in the foreground, since getCurrentActivity() is used here without a
        // null check.
        getCurrentActivity().startActivity(new Intent(getCurrentActivity(), SelectVideoActivity.class));
    }
}
