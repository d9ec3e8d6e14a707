/*
 * Converts chat SDK objects into React Native maps and arrays. A message becomes a map of its ids,
 * type, direction, status, unread flag and time, plus a body map chosen by message type. A
 * conversation embeds its last message through the same path. The list methods repeat the single
 * conversions in the order the list or map values yield.
 */
package com.ixmenia.easemob;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.util.List;
import java.util.Map;

/**
 * Turns SDK messages and conversations into maps and arrays for JS. Chat and conversation types
 * are given as the indexes JS passes in; the message type by name.
 */
public class Converter {

    public static WritableMap toMessage(EMMessage message) {
        WritableMap map = Arguments.createMap();
        map.putString("msgId", message.getMsgId());
        map.putString("from", message.getFrom());
        map.putString("to", message.getTo());
        map.putString("type", message.getType().name());
        // Chat type goes out as its enum ordinal, so JS must follow the SDK enum's order; the
        // first constant arrives as 0.
        map.putInt("chatType", message.getChatType().ordinal());
        map.putString("direct", message.direct().name());
        map.putString("status", message.status().name());
        map.putBoolean("unread", message.isUnread());
        // The millisecond time is sent as a double, since the bridge map has no long; values stay
        // exact up to 2^53.
        map.putDouble("time", message.getMsgTime());
        map.putMap("body", toBody(message));
        return map;
    }

    private static WritableMap toBody(EMMessage message) {
        WritableMap body = Arguments.createMap();
        switch (message.getType()) {
            case TXT:
                body.putString("text", ((EMTextMessageBody) message.getBody()).getMessage());
                break;
            case LOCATION:
                EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                body.putDouble("latitude", location.getLatitude());
                body.putDouble("longitude", location.getLongitude());
                body.putString("address", location.getAddress());
                break;
            case CMD:
                body.putString("action", ((EMCmdMessageBody) message.getBody()).action());
                break;
            // Any type not named above is handled as a file body. Voice adds its length, video its
            // local thumbnail and duration, and any other file type gets only path and name.
            default:
                // The cast assumes every remaining type carries a file body.
                EMFileMessageBody file = (EMFileMessageBody) message.getBody();
                body.putString("localUrl", file.getLocalUrl());
                body.putString("fileName", file.getFileName());
                if (file instanceof EMVoiceMessageBody) {
                    body.putInt("length", ((EMVoiceMessageBody) file).getLength());
                } else if (file instanceof EMVideoMessageBody) {
                    body.putString("thumbnail", ((EMVideoMessageBody) file).getLocalThumb());
                    body.putInt("duration", ((EMVideoMessageBody) file).getDuration());
                }
                break;
        }
        return body;
    }

    public static WritableArray toMessageList(List<EMMessage> messages) {
        WritableArray array = Arguments.createArray();
        for (EMMessage message : messages) {
            array.pushMap(toMessage(message));
        }
        return array;
    }

    public static WritableMap toConversation(EMConversation conversation) {
        WritableMap map = Arguments.createMap();
        map.putString("conversationId", conversation.conversationId());
        // Conversation type is also an ordinal and follows the same rule as chatType.
        map.putInt("type", conversation.getType().ordinal());
        map.putInt("unreadMsgCount", conversation.getUnreadMsgCount());
        EMMessage last = conversation.getLastMessage();
        // A conversation with no messages sends lastMessage as an explicit null rather than
        // dropping the key.
        if (last == null) {
            map.putNull("lastMessage");
        } else {
            map.putMap("lastMessage", toMessage(last));
        }
        return map;
    }

    public static WritableArray toConversationList(Map<String, EMConversation> conversations) {
        WritableArray array = Arguments.createArray();
        // Conversations come out in the map's value iteration order; nothing is sorted here.
        for (EMConversation conversation : conversations.values()) {
            array.pushMap(toConversation(conversation));
        }
        return array;
    }
}
