// Stand-in for the Easemob IM SDK (com.hyphenate), whose chat server can't be had here: a small
// in-memory server and client (README.md).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/** A message from the logged-in user (created) or to it (its received copy), with one body. */
public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private String from = EMClient.getInstance().getCurrentUser();
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private EMMessageBody body;
    private EMCallBack callback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    /**
     * Any content, even empty, gives a message here, whereas the Easemob SDK returns null for
     * empty text content.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return create(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    /**
     * The file at imagePath is never checked here, so a message is built even for a missing file;
     * the Easemob SDK returns null from this and the voice and video factories when the file does
     * not exist.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        return create(Type.IMAGE, body, to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return create(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength), to);
    }

    /** The copy the recipient stores: same id, body and time, received and unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.msgTime = msgTime;
        copy.body = body;
        return copy;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
