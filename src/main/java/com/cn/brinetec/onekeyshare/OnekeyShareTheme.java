/*
 * Maps each theme to its implementation; CLASSIC returns a fresh one per call.
 */
package com.cn.brinetec.onekeyshare;

/** 分享界面的主题 */
public enum OnekeyShareTheme {
    CLASSIC;

    public OnekeyShareThemeImpl getImpl() {
        return new OnekeyShareThemeImpl();
    }
}
