// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

public class EMGroupManager {
    /** The stand-in server keeps no groups, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
