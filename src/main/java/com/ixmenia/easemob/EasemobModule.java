/*
 * Exposes Hyphenate chat operations to JS as promise-based methods: app key setup, account
 * creation, login and logout, conversation and message queries, and sending text, location,
 * command, image, voice and video messages. Client setup and event forwarding come from
 * BaseModule, and init() is the point where JS turns on event forwarding. Every send builds an
 * EMMessage, sets its chat type from an int ordinal, attaches a PromiseCallback and hands it to
 * the chat manager, so the JS promise settles from the SDK's status callback rather than on
 * return. Query methods resolve right away with data converted by Converter.
 */
package com.ixmenia.easemob;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class EasemobModule extends BaseModule {   
    EasemobModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void init(String appKey, Promise promise) {
        try {
            // Switching app keys logs out the current user first, then changes the key; a
            // HyphenateException from either call rejects the promise.
            if (!EMClient.getInstance().getOptions().getAppKey().equals(appKey)) {
                this.logout();
                EMClient.getInstance().changeAppkey(appKey);
            }
            // Listeners are added on the first init() call only.
            this.initListeners();
            promise.resolve(null);
        } catch (HyphenateException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void createAccount(String userName, String password, Promise promise) {
        try {
            EMClient.getInstance().createAccount(userName, password);
            promise.resolve("success");
        } catch (HyphenateException e) {
            promise.reject(e);
            e.printStackTrace();
        }
        
    }
    // 根据Id获取会话
    @ReactMethod
    public void getConversation (String id, int type, Promise promise) {
        // type is used as an ordinal: 0 picks the first EMConversationType constant, and a number
        // past the last constant throws ArrayIndexOutOfBoundsException before the promise settles.
        // The true flag asks the chat manager to create the conversation if it does not exist yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.values()[type], true);
        promise.resolve(Converter.toConversation(conversation));
    }

    @ReactMethod
    public void login(String userName, String password, Promise promise) {
        Log.e("登陆中",userName);
        // PromiseCallback is subclassed so that success first loads groups and conversations into
        // memory, and only then resolves with null.
        EMClient.getInstance().login(userName, password, new PromiseCallback(promise) {

            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                promise.resolve(null);
            }
            @Override
            public void onError(int code, String error) {
                Log.e("登陆失败",error);
                // Delegates to PromiseCallback, which rejects with the code as a string and the
                // error text as the message.
                super.onError(code, error);
            }
        });
    }

    @ReactMethod
    public void logout() {
        // Passes true to the SDK logout call and returns nothing to JS.
        EMClient.getInstance().logout(true);
    }

    @ReactMethod
    public void getConversationList(Promise promise) {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Resolves with every conversation the chat manager currently holds in memory.
        promise.resolve(Converter.toConversationList(conversations));
    }

    @ReactMethod
    public void getMessages(String id, Promise promise) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation == null) {
            // An unknown id resolves with an empty array rather than rejecting.
            promise.resolve(Arguments.createArray());
        } else {
            List<EMMessage> list = conversation.getAllMessages();
            if (list.size() > 0) {
                // Uses the oldest in-memory message id as the anchor and loads up to 10000 more
                // from the local database, then reads the list again so the result includes them;
                // an empty conversation skips this step.
                conversation.loadMoreMsgFromDB(list.get(0).getMsgId(), 10000);
                list = conversation.getAllMessages();
            }
            promise.resolve(Converter.toMessageList(list));
        }
    }
    @ReactMethod
    public void getMsgCount(String id, Promise promise) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation == null) {
            // An unknown id counts as zero unread messages.
            promise.resolve(0);
        } else {
            promise.resolve(conversation.getUnreadMsgCount());
        }
    }
    @ReactMethod
    public void sendTextMessage(String content, int chatType, String targetId, Promise promise) {
        EMMessage message = EMMessage.createTxtSendMessage(content, targetId);
        // chatType is an ordinal into EMMessage.ChatType; an out-of-range value throws before
        // anything is sent.
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @ReactMethod
    public void sendLocationMessage(double longitude, double latitude, String locationAddress, int chatType, String targetId, Promise promise) {
        // JS passes longitude first, while createLocationSendMessage receives latitude first, so
        // the two are reordered here.
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, targetId);
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @ReactMethod
    public void sendCmdMessage(String action, int chatType, String targetId, Promise promise) {
        // A command message has no factory helper here, so the target, the body holding the action
        // string and the chat type are set one by one before sending.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setTo(targetId);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        message.addBody(body);
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @ReactMethod
    public void sendImageMessage(String imagePath, boolean sendOriginalImage, int chatType, String targetId, Promise promise) {
        // 路径不是文件时，按内容Uri查询图片的真实路径
        if (!new File(imagePath).exists()) {
            // A path with no file behind it is treated as a content Uri, and the MediaStore DATA
            // column gives the file path that createImageSendMessage needs.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getCurrentActivity().getContentResolver().query(Uri.parse(imagePath), proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
            cursor.close();
        }
        // As with every send, this promise is settled only by the send callback.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, sendOriginalImage, targetId);
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @ReactMethod
    public void sendVoiceMessage(String path, int length, int chatType, String targetId, Promise promise) {
        EMMessage message = EMMessage.createVoiceSendMessage(path, length, targetId);
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @ReactMethod
    public void sendVideoMessage(String path, int chatType, String targetId, Promise promise) {
        // Builds a thumbnail file from the video first and passes 0 as the video length.
        EMMessage message = EMMessage.createVideoSendMessage(path, this.getThumImg(path), 0, targetId);
        message.setChatType(EMMessage.ChatType.values()[chatType]);
        message.setMessageStatusCallback(new PromiseCallback(promise));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private String getThumImg(String path) {
        // The file sits in the SDK image directory, and its name adds the current time in
        // milliseconds after "thvideo" so successive thumbnails get distinct names.
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
        try (FileOutputStream fos = new FileOutputStream(file)) {
            Bitmap thumbBitmap = ThumbnailUtils
                    .createVideoThumbnail(path,
                            MediaStore.Video.Thumbnails.MICRO_KIND);
            // Writes the micro-size frame as JPEG at quality 100 into the stream, which
            // try-with-resources closes afterwards.
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            // No thumbnail was written, so the empty file goes and "" is returned.
            file.delete();
        }
        String filePath = "";
        // The existence check tells success from failure: the catch deleted the file, so a failure
        // yields "" while a success yields the absolute path.
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    @ReactMethod
    public void setMessagesRead(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);

        if (conversation != null) {
            // Missing conversations are ignored, and nothing is returned to JS.
            conversation.markAllMessagesAsRead();
        }
    }

    @ReactMethod
    public void delMessage(String conversationId) {
        // Removes the conversation, and the true flag asks the SDK to delete its messages as well.
        EMClient.getInstance().chatManager().deleteConversation(
                conversationId, true);
    }
}
