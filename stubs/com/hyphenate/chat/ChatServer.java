// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The chat server, one per process: accounts with passwords, and each user's stored conversations. */
final class ChatServer {
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> STORES = new HashMap<>();

    private ChatServer() {
    }

    /** Adds the account; false if the name is taken. */
    static synchronized boolean register(String userName, String password) {
        if (ACCOUNTS.containsKey(userName)) {
            return false;
        }
        ACCOUNTS.put(userName, password);
        return true;
    }

    /** The password of the account, or null if there is no such account. */
    static synchronized String password(String userName) {
        return ACCOUNTS.get(userName);
    }

    /** The conversations stored for this user, by conversation id. */
    static synchronized Map<String, EMConversation> store(String userName) {
        Map<String, EMConversation> store = STORES.get(userName);
        if (store == null) {
            store = new LinkedHashMap<>();
            STORES.put(userName, store);
        }
        return store;
    }

    /** The user's stored conversation with this id, created if it isn't there yet. */
    static synchronized EMConversation conversation(String userName, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> store = store(userName);
        EMConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }
}
