/*
 * Base React Native bridge module, exposed to JS under the name "Easemob", that sets up the
 * Hyphenate chat client and relays its events to JS. The constructor finds the current process
 * name among the running app processes and initializes the client only when that name matches the
 * package name, so other processes of the app skip setup. Subclasses then call initListeners,
 * which registers one connection listener and one message listener. Each listener converts SDK
 * objects with Converter and emits them through the device event emitter. The listening flag is
 * the only mutable state and keeps repeated calls from adding duplicate listeners.
 */
package com.ixmenia.easemob;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.Iterator;
import java.util.List;

public abstract class BaseModule extends ReactContextBaseJavaModule {
    /**
     * Set by the first initListeners call and never cleared, so listeners are registered at most
     * once per module instance.
     */
    private boolean listening;

    public BaseModule(ReactApplicationContext reactContext) {
        super(reactContext);

        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // this check is to make sure SDK will initialized only once
        // return if process name is not application's name since the package has other processes
        if (processAppName == null ||!processAppName.equalsIgnoreCase(this.getReactApplicationContext().getPackageName())) {
            // Leaves EMClient uninitialized by this instance, and call options are not set either.
            return;
        }

        EMOptions options = new EMOptions();
        // 初始化环信SDK,一定要先调用init()
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(this.getReactApplicationContext(), options);
        // 设置开启debug模式
        EMClient.getInstance().setDebugMode(true);

        // Comes after init because it reads call options from the initialized client.
        setCallOptions();
    }

    /**
     * Stops the SDK from sending a push notification to a callee who is offline.
     */
    private void setCallOptions() {
        // 设置对方离线时不发送推送
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(false);
    }

    /**
     * Looks up the JS event emitter on each call instead of caching it; every listener callback
     * goes through here.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter getEventSender() {
        return this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    /**
     * Scans the running app processes and returns the name of the one whose pid equals pID, or
     * null when none matches, which makes the constructor skip initialization.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getReactApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
                // skip this process entry
            }
        }
        return processName;
    }

    @Override
    public String getName() {
        return "Easemob";
    }

    /**
     * Forwards connection and message events to JS through the device event emitter. Only the
     * first call adds the listeners.
     */
    protected void initListeners() {
        // Repeat calls return here, so calling init() from JS several times does not duplicate
        // events.
        if (listening) {
            return;
        }
        listening = true;
        // Add connection listener
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {

            @Override
            public void onConnected() {
                BaseModule.this.getEventSender().emit("EMConnectionConnectedEvent", "connected");
            }

            @Override
            public void onDisconnected(int errorCode) {
                // The SDK error code itself is the event payload, so JS receives a number rather
                // than a map.
                BaseModule.this.getEventSender().emit("EMConnectionDisconnectedEvent", errorCode);
            }
        });

        // Set message listener
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                BaseModule.this.getEventSender().emit("EMMessageReceivedEvent",  Converter.toMessageList(messages));
                // Each batch of received messages is followed by the full conversation list,
                // rebuilt from every conversation the chat manager holds.
                BaseModule.this.getEventSender().emit("EMConversationListChangeEvent", Converter.toConversationList(EMClient.getInstance().chatManager().getAllConversations()));
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages go to their own event, and unlike normal messages they do not
                // trigger a conversation list update.
                BaseModule.this.getEventSender().emit("EMCmdMessageReceivedEvent",  Converter.toMessageList(messages));
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                BaseModule.this.getEventSender().emit("EMMessageReadEvent",  Converter.toMessageList(messages));
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                BaseModule.this.getEventSender().emit("EMMessageDeliveredEvent",  Converter.toMessageList(message));
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                BaseModule.this.getEventSender().emit("EMMessageRecalledEvent",  Converter.toMessageList(messages));
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                // Only the converted message is emitted; the change object is not forwarded to JS.
                BaseModule.this.getEventSender().emit("EMMessageChangedEvent",  Converter.toMessage(message));
            }
        });
    }

    private void debug (String text) {
        // Shows the text as a short toast on the application context.
        Toast.makeText(this.getReactApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
