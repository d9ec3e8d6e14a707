// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

public class EMOptions {
    /** No key until one is given (the app's manifest names none). */
    private String appKey = "";
    private boolean acceptInvitationAlways = true;

    public String getAppKey() {
        return appKey;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
