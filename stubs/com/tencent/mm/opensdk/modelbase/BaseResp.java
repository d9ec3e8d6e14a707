// Stand-in for the WeChat OpenSDK, which can't be had here (README.md).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 done, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
