// Stand-in for the Twilio Programmable Chat SDK (not served): the users known to the in-memory store
// (those that signed in or were added to a channel).
package com.twilio.chat;

public class Users {
    static void describe(String identity, CallbackListener<UserDescriptor> listener) {
        String name;
        boolean online = false;
        synchronized (ChatClient.CHANNELS) {
            name = ChatClient.USERS.get(identity);
            for (ChatClient client : ChatClient.CLIENTS) {
                online |= client.identity.equals(identity);
            }
        }
        if (name != null) {
            UserDescriptor user = new UserDescriptor(identity, name, online);
            ChatClient.post(() -> listener.onSuccess(user));
        } else {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "User not found: " + identity)));
        }
    }

    public void getUserDescriptor(String identity, CallbackListener<UserDescriptor> listener) {
        describe(identity, listener);
    }
}
