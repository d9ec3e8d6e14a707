/*
 * Bridges React Native JavaScript to the native membership flow by opening MemberActivity with the
 * caller's uid and token.
 */
package member;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.melsavan.utils.ReactEvent;

import member.activity.MemberActivity;

public class MemberModule extends ReactContextBaseJavaModule {
    public MemberModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "IntentMemberModule";
    }

    @ReactMethod
    public void startExtension(String uid, String token, Callback callback) {
        // Handed over first, on the same ReactEvent instance whose sendCall MemberActivity invokes
        // when a payment status of 200 arrives.
        ReactEvent.getInstance().initCallBack(callback);
        Intent intent = new Intent(getCurrentActivity(), MemberActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        getCurrentActivity().startActivity(intent);
    }

}
