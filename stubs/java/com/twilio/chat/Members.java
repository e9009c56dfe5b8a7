// Stand-in for the Twilio Programmable Chat SDK (not served): the members of an in-memory channel.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Members {
    private final Channel.State state;

    Members(Channel channel) {
        this.state = channel.state;
    }

    public List<Member> getMembersList() {
        synchronized (ChatClient.CHANNELS) {
            return new ArrayList<>(state.members.values());
        }
    }

    /** Adds the user (known to the store from then on); its clients see the channel as joined. */
    public void addByIdentity(String identity, StatusListener listener) {
        boolean added;
        synchronized (ChatClient.CHANNELS) {
            added = identity != null && !state.members.containsKey(identity);
            if (added) {
                Member member = new Member(identity);
                ChatClient.USERS.putIfAbsent(identity, identity);
                state.invited.remove(identity);
                state.members.put(identity, member);
                state.toListeners(null, (l, c) -> l.onMemberAdded(member));
                state.toClients(Collections.singleton(identity), (l, c) -> l.onChannelJoined(c));
            }
        }
        if (added) {
            ChatClient.post(listener::onSuccess);
        } else {
            ChatClient.post(() -> listener.onError(new ErrorInfo(409, "Member already exists: " + identity)));
        }
    }

    public void add(Member member, StatusListener listener) {
        addByIdentity(member.getIdentity(), listener);
    }

    public void inviteByIdentity(String identity, StatusListener listener) {
        synchronized (ChatClient.CHANNELS) {
            ChatClient.USERS.putIfAbsent(identity, identity);
            if (!state.members.containsKey(identity) && state.invited.add(identity)) {
                state.toClients(Collections.singleton(identity), (l, c) -> l.onChannelInvited(c));
            }
        }
        ChatClient.post(listener::onSuccess);
    }

    public void invite(Member member, StatusListener listener) {
        inviteByIdentity(member.getIdentity(), listener);
    }

    public void removeByIdentity(String identity, StatusListener listener) {
        Member removed;
        synchronized (ChatClient.CHANNELS) {
            removed = state.members.remove(identity);
            if (removed != null) state.toListeners(null, (l, c) -> l.onMemberDeleted(removed));
        }
        if (removed != null) {
            ChatClient.post(listener::onSuccess);
        } else {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "Member not found: " + identity)));
        }
    }

    public void remove(Member member, StatusListener listener) {
        removeByIdentity(member.getIdentity(), listener);
    }
}
