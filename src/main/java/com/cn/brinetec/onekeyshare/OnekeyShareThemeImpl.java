/*
 * Carries out a share. show either shares straight to the platform under the "platform" key, or
 * opens a platform grid chosen by screen orientation, and a click in that grid calls back into
 * shareSilently. shareSilently copies the parameters, lets the customize callback edit the copy,
 * then shares with this object as listener. Completion and errors end in a toast, and a cancel
 * does nothing.
 */
package com.cn.brinetec.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cn.brinetec.onekeyshare.themes.classic.land.PlatformPageLand;
import com.cn.brinetec.onekeyshare.themes.classic.port.PlatformPagePort;
import com.melsavan.R;

import java.util.HashMap;

/** 分享的执行者：有平台时直接分享，没有时按屏幕方向打开平台列表 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
    private HashMap<String, Object> shareParamsMap;
    private ShareContentCustomizeCallback customizeCallback;
    private Context context;

    public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(Context context) {
        // Only the application context is kept, so the toasts shown from the callbacks do not hold
        // on to the calling screen.
        this.context = context.getApplicationContext();
        // setShareParamsMap must have been called before show, which reads the map at once.
        String name = (String) shareParamsMap.get("platform");
        if (name != null) {
            shareSilently(ShareSDK.getPlatform(name));
        } else if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            new PlatformPageLand(this).show(context, null);
        } else {
            new PlatformPagePort(this).show(context, null);
        }
    }

    /** 先让自定义回调修改参数，再分享到该平台 */
    public void shareSilently(Platform platform) {
        // The callback edits a shallow copy, so its changes apply to this share only and leave the
        // stored map untouched for another platform.
        Platform.ShareParams sp = new Platform.ShareParams(new HashMap<String, Object>(shareParamsMap));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(context, R.string.share_completed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
