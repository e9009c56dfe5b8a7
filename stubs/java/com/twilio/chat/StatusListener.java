// Stand-in for the Twilio Programmable Chat SDK (not served): a completion callback.
package com.twilio.chat;

public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
