// Stand-in for the WeChat OpenSDK, which can't be had here (README.md).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
