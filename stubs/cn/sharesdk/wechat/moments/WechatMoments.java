// Stand-in for the ShareSDK, a share and sign-in service that can't be had here: it keeps what is shared and signs in with the account data put into a platform's db; it fetches nothing (README.md).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
