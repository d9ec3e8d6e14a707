/*
 * Exposes sharing and third-party login to React Native JavaScript under the name Sharemodule.
 * Each entry point turns an integer code into a sharing-SDK platform name via getSharePlatform and
 * passes it to a helper. share and showShare open the share UI. login calls ShareLoginUtils with a
 * static activity that initActivity must have set beforehand. The callback given to login is kept
 * in a static field that getmCallback exposes, so code without a module instance can reach it.
 */
package cyviRex;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cn.brinetec.onekeyshare.OnekeyShare;
import com.example.mob.share.login.ShareLoginUtils;
import com.example.mob.share.share.SharePlatformUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ShareModule extends ReactContextBaseJavaModule {
    private Context context;
    /**
     * Shared across all instances, and each login call overwrites it, so only the latest caller's
     * callback is kept.
     */
    private static Callback mCallback;
    private static Activity mActivity;

    public static Callback getmCallback() {
        return mCallback;
    }

    public static void initActivity(Activity activity){
        mActivity = activity;
    }
    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    // RN调用此方法所用到的module名字
    @Override
    public String getName() {
        // JavaScript must use this exact casing to find the module.
        return "Sharemodule";
    }
    //分享到的平台 title 标题 titleUrl 分享图标网上链接 imgUrl 分享图标网上链接 info 分享内容
    @ReactMethod
    public void share(int platormType,String title,String titleUrl,String imgUrl,String info) {
        String platform = getSharePlatform(platormType);
        SharePlatformUtils.showShare(context, platform, title, titleUrl, imgUrl, info);
    }
    @ReactMethod
    public void showShare(){

        // Ignores JavaScript input and shares a fixed image, link, text and title straight to QQ.
        OnekeyShare oks = new OnekeyShare();

        oks.setImageUrl("http://firicon.fir.im/baa18a6d779c597888d685f1159070df5b4f2912");
        oks.setTitleUrl("http://www.baidu.com");

// text是分享文本，所有平台都需要这个字段
        oks.setText("文字222");

        oks.setTitle("标题111");
// 启动分享GUI
        oks.setPlatform(QQ.NAME);
        oks.show(context);
    }
    @ReactMethod
    public void login(int paltform,Callback callback){
        mCallback = callback;
        String sharePlatform = getSharePlatform(paltform);
        ShareLoginUtils.login(mActivity, sharePlatform);
    }
    /**
     * Codes 0 to 3 map to QQ, QZone, Wechat and WechatMoments, and any other code yields null.
     */
    private String getSharePlatform(int platornType){
        String platform = null;
        switch (platornType) {
            case 0:
                platform = QQ.NAME;
                break;
            case 1:
                platform = QZone.NAME;
                break;
            case 2:
                platform = Wechat.NAME;
                break;
            case 3:
                platform = WechatMoments.NAME;
                break;
        }
        return platform;
    }

}
