// Stand-in for the ShareSDK, a share and sign-in service that can't be had here: it keeps what is shared and signs in with the account data put into a platform's db; it fetches nothing (README.md).
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in account of one platform. */
public class PlatformDb {
    private final HashMap<String, String> data = new HashMap<>();

    public synchronized String get(String key) {
        return data.get(key);
    }

    public synchronized void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserName() {
        return get("nickname");
    }

    public synchronized void removeAccount() {
        data.clear();
    }

    synchronized HashMap<String, Object> exportData() {
        return new HashMap<String, Object>(data);
    }
}
