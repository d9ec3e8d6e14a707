// Stand-in for the ShareSDK, a share and sign-in service that can't be had here: it keeps what is shared and signs in with the account data put into a platform's db; it fetches nothing (README.md).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShare;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Keeps what was shared and tells the listener it went out. */
    public void share(ShareParams params) {
        lastShare = params;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What was shared last, or null. */
    public ShareParams getLastShare() {
        return lastShare;
    }

    /** Completes with the account in the db; without a signed-in account it is an error. */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (db.getUserId() == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + ": no account signed in"));
        } else {
            listener.onComplete(this, ACTION_USER_INFOR, db.exportData());
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public String getTitleUrl() {
            return (String) params.get("titleUrl");
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public String getText() {
            return (String) params.get("text");
        }

        /** 0 when none was set. */
        public int getShareType() {
            Integer type = (Integer) params.get("shareType");
            return type == null ? 0 : type;
        }
    }
}
