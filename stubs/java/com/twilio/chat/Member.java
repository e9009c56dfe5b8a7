// Stand-in for the Twilio Programmable Chat SDK (not served): a user's membership in an in-memory channel.
package com.twilio.chat;

import org.json.JSONObject;

public class Member {
    public enum UpdateReason { ATTRIBUTES }

    private final String identity;
    private final Attributes attributes = new Attributes(new JSONObject());

    Member(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void getUserDescriptor(CallbackListener<UserDescriptor> listener) {
        Users.describe(identity, listener);
    }
}
