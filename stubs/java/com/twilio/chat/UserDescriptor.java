// Stand-in for the Twilio Programmable Chat SDK (not served): a snapshot of a user; the store keeps
// no profile, so the friendly name is the identity and the attributes are empty.
package com.twilio.chat;

import org.json.JSONObject;

public class UserDescriptor {
    private final String identity;
    private final boolean online;

    UserDescriptor(String identity, boolean online) {
        this.identity = identity;
        this.online = online;
    }

    public String getIdentity() {
        return identity;
    }

    public String getFriendlyName() {
        return identity;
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
