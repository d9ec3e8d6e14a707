/*
 * Exposes a React Native bridge module named IntentWalletModule whose startExtension call opens
 * WalletActivity from the current activity, passing uid and token as Intent extras.
 */
package wallet;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import wallet.activity.WalletActivity;

/**
 * 钱包的管家
 */
public class WalletModule extends ReactContextBaseJavaModule {


    public WalletModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }


    @Override
    public String getName() {
        return "IntentWalletModule";
    }


    /***
     * 打开钱包页面
     */
    @ReactMethod
    public void startExtension(String uid, String token) {
        // Unlike the team module, no further extras are set, so WalletActivity receives only uid
        // and token.
        Intent intent = new Intent(getCurrentActivity(), WalletActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        getCurrentActivity().startActivity(intent);
    }

}
