// Stand-in for the Twilio Programmable Chat SDK (not served): a subscribed user.
package com.twilio.chat;

public class User {
    public enum UpdateReason { FRIENDLY_NAME, ATTRIBUTES }

    User() {
    }
}
