// Stand-in for the Twilio Programmable Chat SDK (not served): the users known to the in-memory store
// (those that signed in or were added to a channel).
package com.twilio.chat;

public class Users {
    static void describe(String identity, CallbackListener<UserDescriptor> listener) {
        boolean known;
        boolean online = false;
        synchronized (ChatClient.CHANNELS) {
            known = ChatClient.USERS.contains(identity);
            for (ChatClient client : ChatClient.CLIENTS) {
                online |= client.identity.equals(identity);
            }
        }
        if (known) {
            UserDescriptor user = new UserDescriptor(identity, online);
            ChatClient.post(() -> listener.onSuccess(user));
        } else {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "User not found: " + identity)));
        }
    }

    public void getUserDescriptor(String identity, CallbackListener<UserDescriptor> listener) {
        describe(identity, listener);
    }
}
