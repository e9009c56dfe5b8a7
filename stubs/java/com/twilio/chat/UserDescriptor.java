// Stand-in for the Twilio Programmable Chat SDK (not served): a snapshot of a user; the store keeps
// only a friendly name, so the attributes are empty.
package com.twilio.chat;

import org.json.JSONObject;

public class UserDescriptor {
    private final String identity;
    private final String friendlyName;
    private final boolean online;

    UserDescriptor(String identity, String friendlyName, boolean online) {
        this.identity = identity;
        this.friendlyName = friendlyName;
        this.online = online;
    }

    public String getIdentity() {
        return identity;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Attributes getAttributes() {
        return new Attributes(new JSONObject());
    }

    public boolean isOnline() {
        return online;
    }

    public void subscribe(CallbackListener<User> listener) {
        ChatClient.post(() -> listener.onSuccess(new User()));
    }
}
