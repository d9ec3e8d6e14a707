/*
 * Called once per share with a copy of the parameters, just before sending.
 */
package com.cn.brinetec.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享前修改某个平台的分享参数 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
