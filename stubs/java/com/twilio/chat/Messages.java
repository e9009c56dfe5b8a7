// Stand-in for the Twilio Programmable Chat SDK (not served): the messages of an in-memory channel
// and this user's read position in it.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    private final Channel channel;
    private final Channel.State state;

    Messages(Channel channel) {
        this.channel = channel;
        this.state = channel.state;
    }

    /** Stores the message and hands it to every listener of the channel. Only members may send. */
    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Message message = null;
        synchronized (ChatClient.CHANNELS) {
            if (state.members.containsKey(channel.identity)) {
                message = new Message(state, state.nextIndex++, channel.identity, options);
                state.messages.add(message);
                state.lastMessageDate = message.getDateCreatedAsDate();
                Message added = message;
                state.toListeners(null, (l, c) -> l.onMessageAdded(added));
                state.updated(Channel.UpdateReason.LAST_MESSAGE);
            }
        }
        Message sent = message;
        if (sent == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(403, "User is not a member of the channel")));
        } else {
            ChatClient.post(() -> listener.onSuccess(sent));
        }
    }

    public void removeMessage(Message message, StatusListener listener) {
        boolean removed;
        synchronized (ChatClient.CHANNELS) {
            removed = state.messages.remove(message);
            if (removed) state.toListeners(null, (l, c) -> l.onMessageDeleted(message));
        }
        if (removed) {
            ChatClient.post(listener::onSuccess);
        } else {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "Message not found")));
        }
    }

    /** The last count messages, oldest first. */
    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        getMessagesBefore(Long.MAX_VALUE, count, listener);
    }

    /** Up to count messages with an index up to and including index, oldest first. */
    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        List<Message> list = new ArrayList<>();
        synchronized (ChatClient.CHANNELS) {
            for (Message m : state.messages) {
                if (m.getMessageIndex() <= index) list.add(m);
            }
        }
        List<Message> page = new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size()));
        ChatClient.post(() -> listener.onSuccess(page));
    }

    /** Up to count messages with an index from index on, oldest first. */
    public void getMessagesAfter(long index, int count, CallbackListener<List<Message>> listener) {
        List<Message> page = new ArrayList<>();
        synchronized (ChatClient.CHANNELS) {
            for (Message m : state.messages) {
                if (m.getMessageIndex() >= index && page.size() < count) page.add(m);
            }
        }
        ChatClient.post(() -> listener.onSuccess(page));
    }

    public void getMessageByIndex(long index, CallbackListener<Message> listener) {
        Message found = null;
        synchronized (ChatClient.CHANNELS) {
            for (Message m : state.messages) {
                if (m.getMessageIndex() == index) found = m;
            }
        }
        Message message = found;
        if (message == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "Message not found: " + index)));
        } else {
            ChatClient.post(() -> listener.onSuccess(message));
        }
    }

    /** The index of the last message this user has read, or null if none was marked. */
    public Long getLastConsumedMessageIndex() {
        synchronized (ChatClient.CHANNELS) {
            return state.consumed.get(channel.identity);
        }
    }

    public void setLastConsumedMessageIndexWithResult(long index, CallbackListener<Long> listener) {
        synchronized (ChatClient.CHANNELS) {
            state.consumed.put(channel.identity, index);
            state.toClients(java.util.Collections.singleton(channel.identity),
                    (l, c) -> l.onChannelUpdated(c, Channel.UpdateReason.LAST_CONSUMED_MESSAGE_INDEX));
        }
        // The listener gets the index just stored, while in the Twilio SDK this callback receives
        // the count of messages still unconsumed.
        ChatClient.post(() -> listener.onSuccess(index));
    }

    public void setAllMessagesConsumedWithResult(CallbackListener<Long> listener) {
        Long last = channel.getLastMessageIndex();
        if (last == null) {
            ChatClient.post(() -> listener.onSuccess(null));
        } else {
            setLastConsumedMessageIndexWithResult(last, listener);
        }
    }
}
