// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
