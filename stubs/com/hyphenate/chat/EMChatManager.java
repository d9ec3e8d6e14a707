// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The logged-in user's conversations in memory (loaded from the server's store) and sending. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /** The loaded conversation with this id, or null. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** The conversation with this id; with create, one is made (and stored) if there is none. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean create) {
        EMConversation conversation = conversations.get(id);
        String user = EMClient.getInstance().getCurrentUser();
        if (conversation == null && create) {
            conversation = user == null ? new EMConversation(id, type) : ChatServer.conversation(user, id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Loads the logged-in user's stored conversations into memory. */
    public synchronized void loadAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            conversations.putAll(ChatServer.store(user));
        }
    }

    synchronized void clear() {
        conversations.clear();
    }

    /** Drops the conversation from memory, and with deleteMessages from the store too. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        boolean removed = conversations.remove(id) != null;
        String user = EMClient.getInstance().getCurrentUser();
        if (deleteMessages && user != null) {
            removed |= ChatServer.store(user).remove(id) != null;
        }
        return removed;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * Sends as the logged-in user: a chat message is stored in the sender's conversation with its
     * target and, as a received unread message, in the target's conversation with the sender; CMD
     * messages are only delivered. A message to the logged-in user reaches the message listeners.
     */
    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            finish(message, EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        if (message.getBody() instanceof EMFileMessageBody
                && !new File(((EMFileMessageBody) message.getBody()).getLocalUrl()).exists()) {
            finish(message, EMClient.FILE_NOT_FOUND, "File not found");
            return;
        }
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.getChatType().ordinal()];
        String to = message.getTo();
        if (!cmd) {
            getConversation(to, type, true).append(message);
        }
        finish(message, 0, null);
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            // The stand-in server keeps no group or room members to deliver to.
            return;
        }
        EMMessage received = to.equals(user) ? message : message.receivedCopy();
        received.setUnread(true);
        if (!cmd && received != message) {
            ChatServer.conversation(to, user, type).append(received);
        }
        EMClient.getInstance().log("sent " + message.getMsgId() + " to " + to);
        if (to.equals(user)) {
            List<EMMessage> messages = Collections.singletonList(received);
            for (EMMessageListener listener : messageListeners) {
                if (cmd) {
                    listener.onCmdMessageReceived(messages);
                } else {
                    listener.onMessageReceived(messages);
                }
            }
        }
    }

    private void finish(EMMessage message, int code, String error) {
        message.setStatus(error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }
}
