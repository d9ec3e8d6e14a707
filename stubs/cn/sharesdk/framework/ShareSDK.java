// Stand-in for the ShareSDK, a share and sign-in service that can't be had here: it keeps what is shared and signs in with the account data put into a platform's db; it fetches nothing (README.md).
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/** One Platform per name, kept for the life of the process. */
public class ShareSDK {
    /** The platforms the app has set up, in the order the share panel lists them. */
    private static final String[] ENABLED = {QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME};
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static Platform[] getPlatformList() {
        Platform[] list = new Platform[ENABLED.length];
        for (int i = 0; i < ENABLED.length; i++) {
            list[i] = getPlatform(ENABLED[i]);
        }
        return list;
    }
}
