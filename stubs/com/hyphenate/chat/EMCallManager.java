// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

public class EMCallManager {
    private final EMCallOptions callOptions = new EMCallOptions();

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public static class EMCallOptions {
        private boolean sendPushIfOffline = true;

        public void setIsSendPushIfOffline(boolean value) {
            sendPushIfOffline = value;
        }
    }
}
