/*
 * Opens the OnekeyShare share UI with a title, link, image and text, filling its fields by the
 * target platform name. QQ and QZone go through shareQQ, and Facebook gets image URL, text and
 * link only. Any other platform gets the classic theme, every title, site and link field, and a
 * callback that turns the three WeChat targets into a web-page share. Each call builds and shows a
 * new OnekeyShare on the given context, so nothing is kept between shares.
 */
package com.example.mob.share.share;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.cn.brinetec.onekeyshare.OnekeyShare;
import com.cn.brinetec.onekeyshare.OnekeyShareTheme;
import com.cn.brinetec.onekeyshare.ShareContentCustomizeCallback;

public class SharePlatformUtils {
    public static void showShare(final Context context,
                                 final String sharePlatFormType,
                                 final String title,
                                 final String url,
                                 final String imgUrl,
                                 final String text) {
        // The constants come first in equals, so a null sharePlatFormType falls through to the
        // default branch instead of throwing.
        if (QQ.NAME.equals(sharePlatFormType) || QZone.NAME.equals(sharePlatFormType)) {
            shareQQ(context, sharePlatFormType, title, url, imgUrl, text);
        } else if (Facebook.NAME.equals(sharePlatFormType)) {
            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(imgUrl);
            oks.setText(text);
            oks.setPlatform(sharePlatFormType);
            oks.setUrl(url);
            oks.show(context);
        } else {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(sharePlatFormType);
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            // 在自动授权时可以禁用SSO方式
            oks.disableSSOWhenAuthorize();
            oks.setTitle(title);
            oks.setSite(title);
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSiteUrl(url);
            oks.setText(text);
            oks.setComment(text);
            // imgUrl is set here as a local image path, while the WeChat callback below sets the
            // same value as an image URL.
            oks.setImagePath(imgUrl);
            // The callback is called with the target platform and its params, so WeChat, WeChat
            // Moments and WeChat Favorite get a web-page share carrying title, link and image URL;
            // other platforms keep the fields set above.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if ("Wechat".equals(platform.getName())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setImageUrl(imgUrl);
                        paramsToShare.setTitle(title);
                        paramsToShare.setUrl(url);
                    }
                    if ("WechatMoments".equals(platform.getName())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setTitleUrl(url);
                        paramsToShare.setImageUrl(imgUrl);
                        paramsToShare.setTitle(title);
                        paramsToShare.setUrl(url);
                    }
                    //微信收藏
                    if ("WechatFavorite".equals(platform.getName())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setTitleUrl(url); // 标题的超链接
                        paramsToShare.setImageUrl(imgUrl);
                        paramsToShare.setTitle(title);
                        paramsToShare.setUrl(url);
                    }
                }
            });
            // 启动分享GUI
            oks.show(context);
        }
    }

    private static void shareQQ(final Context context,
                                final String sharePlatFormType,
                                final String title,
                                final String url,
                                final String imgUrl,
                                final String text) {

        // Only the image URL, title link, text, title and platform are set; no theme or callback
        // is given.
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(imgUrl);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setTitle(title);
        oks.setPlatform(sharePlatFormType);
        oks.show(context);
    }
}
