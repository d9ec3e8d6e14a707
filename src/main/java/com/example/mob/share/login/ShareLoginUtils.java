/*
 * Logs in on a named ShareSDK platform and reports only through EventBus. Success posts a UserInfo
 * filled from the platform's stored account, and an error or cancel posts an empty one.
 * Subscribers tell failure apart by a null userId.
 */
package com.example.mob.share.login;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/** 第三方登录，结果以 UserInfo 发到 EventBus；失败时 userId 为 null */
public class ShareLoginUtils {
    public static void login(Activity activity, String platformName) {
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                UserInfo info = new UserInfo();
                // The values come from plat.getDb(), not from the res map passed to this callback.
                info.setUserId(plat.getDb().getUserId());
                info.setUserIcon(plat.getDb().getUserIcon());
                info.setUserName(plat.getDb().getUserName());
                EventBus.getDefault().post(info);
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // An empty UserInfo has all three fields null.
                EventBus.getDefault().post(new UserInfo());
            }

            @Override
            public void onCancel(Platform plat, int action) {
                EventBus.getDefault().post(new UserInfo());
            }
        });
        plat.showUser(null);
    }
}
