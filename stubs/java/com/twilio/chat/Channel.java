// Stand-in for the Twilio Programmable Chat SDK (not served): one user's view of an in-memory channel.
// The channel itself (State) is shared by every client in the process.
package com.twilio.chat;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public class Channel implements Parcelable {
    public enum ChannelType { PUBLIC, PRIVATE }

    public enum ChannelStatus { INVITED, JOINED, NOT_PARTICIPATING }

    public enum NotificationLevel { DEFAULT, MUTED }

    public enum UpdateReason { ATTRIBUTES, FRIENDLY_NAME, LAST_MESSAGE, LAST_CONSUMED_MESSAGE_INDEX }

    /** The shared channel; guarded by the lock of ChatClient.CHANNELS. */
    static class State {
        final String sid;
        final String uniqueName;
        final ChannelType type;
        final String createdBy;
        final Date created = new Date();
        String friendlyName;
        Attributes attributes;
        Date updated = created;
        Date lastMessageDate;
        final List<Message> messages = new ArrayList<>();
        long nextIndex;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> invited = new HashSet<>();
        final Map<String, Long> consumed = new HashMap<>();
        final Map<String, Channel> views = new HashMap<>();

        State(String sid, String uniqueName, String friendlyName, ChannelType type, Attributes attributes,
              String createdBy) {
            this.sid = sid;
            this.uniqueName = uniqueName;
            this.friendlyName = friendlyName;
            this.type = type;
            this.attributes = attributes;
            this.createdBy = createdBy;
        }

        Channel view(String identity) {
            Channel view = views.get(identity);
            if (view == null) {
                view = new Channel(identity, this);
                views.put(identity, view);
            }
            return view;
        }

        /** Posts an event to the channel listeners of every user but skipIdentity. */
        void toListeners(String skipIdentity, BiConsumer<ChannelListener, Channel> event) {
            for (Channel view : views.values()) {
                if (view.identity.equals(skipIdentity)) continue;
                for (ChannelListener l : new ArrayList<>(view.listeners)) {
                    ChatClient.post(() -> event.accept(l, view));
                }
            }
        }

        /** Posts an event to the client listeners of the given users. */
        void toClients(Set<String> identities, BiConsumer<ChatClientListener, Channel> event) {
            for (ChatClient client : ChatClient.CLIENTS) {
                ChatClientListener l = client.listener;
                if (l != null && identities.contains(client.identity)) {
                    Channel view = view(client.identity);
                    ChatClient.post(() -> event.accept(l, view));
                }
            }
        }

        void updated(UpdateReason reason) {
            updated = new Date();
            toClients(members.keySet(), (l, c) -> l.onChannelUpdated(c, reason));
        }
    }

    final String identity;
    final State state;
    final List<ChannelListener> listeners = new ArrayList<>();
    private final Messages messages;
    private final Members members;

    private Channel(String identity, State state) {
        this.identity = identity;
        this.state = state;
        messages = new Messages(this);
        members = new Members(this);
    }

    public String getSid() {
        return state.sid;
    }

    public String getFriendlyName() {
        return state.friendlyName;
    }

    public String getUniqueName() {
        return state.uniqueName;
    }

    public String getCreatedBy() {
        return state.createdBy;
    }

    public Date getDateCreatedAsDate() {
        return state.created;
    }

    public Date getDateUpdatedAsDate() {
        return state.updated;
    }

    public Date getLastMessageDate() {
        return state.lastMessageDate;
    }

    public ChannelType getType() {
        return state.type;
    }

    /**
     * Always DEFAULT here, while the SDK reports the level this user has set on the channel, so a
     * muted channel gives MUTED there.
     */
    public NotificationLevel getNotificationLevel() {
        return NotificationLevel.DEFAULT;
    }

    public ChannelStatus getStatus() {
        synchronized (ChatClient.CHANNELS) {
            if (state.members.containsKey(identity)) return ChannelStatus.JOINED;
            return state.invited.contains(identity) ? ChannelStatus.INVITED : ChannelStatus.NOT_PARTICIPATING;
        }
    }

    public Long getLastMessageIndex() {
        synchronized (ChatClient.CHANNELS) {
            return state.messages.isEmpty() ? null : state.messages.get(state.messages.size() - 1).getMessageIndex();
        }
    }

    public Attributes getAttributes() {
        return state.attributes;
    }

    public Messages getMessages() {
        return messages;
    }

    public Members getMembers() {
        return members;
    }

    public void getMessagesCount(CallbackListener<Long> listener) {
        long count;
        synchronized (ChatClient.CHANNELS) {
            count = state.messages.size();
        }
        ChatClient.post(() -> listener.onSuccess(count));
    }

    public void getMembersCount(CallbackListener<Long> listener) {
        long count;
        synchronized (ChatClient.CHANNELS) {
            count = state.members.size();
        }
        ChatClient.post(() -> listener.onSuccess(count));
    }

    public void join(StatusListener listener) {
        members.addByIdentity(identity, listener);
    }

    public void leave(StatusListener listener) {
        members.removeByIdentity(identity, listener);
    }

    public void setFriendlyName(String friendlyName, StatusListener listener) {
        synchronized (ChatClient.CHANNELS) {
            state.friendlyName = friendlyName;
            state.updated(UpdateReason.FRIENDLY_NAME);
        }
        ChatClient.post(listener::onSuccess);
    }

    public void setAttributes(Attributes attributes, StatusListener listener) {
        synchronized (ChatClient.CHANNELS) {
            state.attributes = new Attributes(attributes.getJSONObject());
            state.updated(UpdateReason.ATTRIBUTES);
        }
        ChatClient.post(listener::onSuccess);
    }

    public void addListener(ChannelListener listener) {
        synchronized (ChatClient.CHANNELS) {
            listeners.add(listener);
        }
    }

    public void removeAllListeners() {
        synchronized (ChatClient.CHANNELS) {
            listeners.clear();
        }
    }

    /** Tells the other members' listeners that this user types, and that it stopped 5 s later. */
    public void typing() {
        synchronized (ChatClient.CHANNELS) {
            Member member = state.members.get(identity);
            if (member == null) return;
            state.toListeners(identity, (l, c) -> l.onTypingStarted(c, member));
        }
        ChatClient.post(() -> {
            synchronized (ChatClient.CHANNELS) {
                Member member = state.members.get(identity);
                if (member != null) state.toListeners(identity, (l, c) -> l.onTypingEnded(c, member));
            }
        }, 5000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identity);
        dest.writeString(state.sid);
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            String identity = in.readString();
            String sid = in.readString();
            synchronized (ChatClient.CHANNELS) {
                State state = ChatClient.CHANNELS.get(sid);
                return state == null ? null : state.view(identity);
            }
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
