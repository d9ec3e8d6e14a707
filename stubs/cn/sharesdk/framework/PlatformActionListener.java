// Stand-in for the ShareSDK, a share and sign-in service that can't be had here: it keeps what is shared and signs in with the account data put into a platform's db; it fetches nothing (README.md).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
