// Stand-in for the Twilio Programmable Chat SDK (not served): the fields of a chat push message,
// read from the data map under the getters' names; "type" holds a Type name.
package com.twilio.chat;

import java.util.Map;

public class NotificationPayload {
    public enum Type { NEW_MESSAGE, ADDED_TO_CHANNEL, INVITED_TO_CHANNEL, REMOVED_FROM_CHANNEL, UNKNOWN }

    private final Map<String, String> data;

    public NotificationPayload(Map<String, String> data) {
        this.data = data;
    }

    private String get(String key) {
        String value = data.get(key);
        return value != null ? value : "";
    }

    public Type getType() {
        for (Type type : Type.values()) {
            if (type.name().equalsIgnoreCase(get("type"))) return type;
        }
        return Type.UNKNOWN;
    }

    public String getAuthor() {
        return get("author");
    }

    public String getBody() {
        return get("body");
    }

    public String getChannelSid() {
        return get("channelSid");
    }

    public String getChannelTitle() {
        return get("channelTitle");
    }

    public String getMessageSid() {
        return get("messageSid");
    }
}
