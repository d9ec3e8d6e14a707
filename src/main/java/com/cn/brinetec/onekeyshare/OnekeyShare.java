/*
 * Collects share fields in a string-keyed map. On show, it passes the map, the customize callback
 * and a new implementation from the chosen theme on to perform the share. Each setter overwrites
 * one key, so the last call wins. The map is passed by reference and only copied per share, so
 * setters called after show still change what a later grid click sends.
 */
package com.cn.brinetec.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/** 快捷分享：设置分享参数，指定平台时直接分享，否则打开平台列表 */
public class OnekeyShare {
    /**
     * The implementation reads the "platform" key to choose between a direct share and the grid.
     * Every key, that one included, is copied into the share parameters.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** 直接分享到这个平台，不打开平台列表 */
    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    /** 授权时不用客户端（SSO）；这里没有客户端，无需处理 */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        OnekeyShareThemeImpl impl = theme.getImpl();
        impl.setShareParamsMap(params);
        impl.setCustomizeCallback(customizeCallback);
        impl.show(context);
    }
}
