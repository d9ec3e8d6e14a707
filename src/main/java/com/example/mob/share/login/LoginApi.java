/*
 * Logs in on one ShareSDK platform by name. login sets a listener and asks the platform for the
 * user, and on success passes the platform name and the returned map to the login listener. Errors
 * and cancels are ignored, so the listener then hears nothing.
 */
package com.example.mob.share.login;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/** 第三方登录：在指定平台上登录，成功后把授权信息交给 OnLoginListener */
public class LoginApi {
    private String platform;
    private OnLoginListener loginListener;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        // setPlatform and setOnLoginListener must be called before login; the name is looked up
        // only now.
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                loginListener.onLogin(plat.getName(), res);
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform plat, int action) {
            }
        });
        plat.showUser(null);
    }
}
