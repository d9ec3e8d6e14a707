// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client: one per process, one logged-in user at a time. Callbacks and listeners are told synchronously. */
public class EMClient {
    static final int GENERAL_ERROR = 1;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_NOT_FOUND = 204;
    static final int FILE_NOT_FOUND = 400;

    private static final EMClient INSTANCE = new EMClient();

    private EMOptions options = new EMOptions();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private boolean debugMode;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
        PathUtil.getInstance().initDirs(context);
    }

    public EMOptions getOptions() {
        return options;
    }

    public void changeAppkey(String appKey) throws HyphenateException {
        if (currentUser != null) {
            throw new HyphenateException(GENERAL_ERROR, "Log out before changing the app key");
        }
        options.setAppKey(appKey);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void createAccount(String userName, String password) throws HyphenateException {
        if (!ChatServer.register(userName, password)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "User already exist");
        }
        log("created " + userName);
    }

    /** Checks the password, then loads the user's conversations and reports the connection. */
    public void login(String userName, String password, EMCallBack callback) {
        String expected = ChatServer.password(userName);
        if (expected == null) {
            callback.onError(USER_NOT_FOUND, "User not found");
            return;
        }
        if (!expected.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "Invalid username or password");
            return;
        }
        currentUser = userName;
        chatManager.clear();
        chatManager.loadAllConversations();
        log("logged in " + userName);
        // The real SDK answers login on its own thread after a server round trip; here the
        // callback runs inside this call.
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /**
     * unbindToken is ignored here; the real SDK unbinds the device's push token when it is true.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    void log(String text) {
        if (debugMode) {
            Log.d("EMClient", text);
        }
    }
}
