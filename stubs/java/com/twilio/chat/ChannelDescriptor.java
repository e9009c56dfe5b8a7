// Stand-in for the Twilio Programmable Chat SDK (not served): a snapshot of a channel in a list.
package com.twilio.chat;

import java.util.Date;

public class ChannelDescriptor {
    private final Channel channel;
    private final String friendlyName;
    private final Date updated;
    private final Channel.ChannelStatus status;
    private final long membersCount;

    ChannelDescriptor(Channel channel) {
        this.channel = channel;
        friendlyName = channel.state.friendlyName;
        updated = channel.state.updated;
        status = channel.getStatus();
        membersCount = channel.state.members.size();
    }

    public void getChannel(CallbackListener<Channel> listener) {
        ChatClient.post(() -> listener.onSuccess(channel));
    }

    public String getSid() {
        return channel.getSid();
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUniqueName() {
        return channel.getUniqueName();
    }

    public Date getDateCreated() {
        return channel.getDateCreatedAsDate();
    }

    public Date getDateUpdated() {
        return updated;
    }

    public Channel.ChannelStatus getStatus() {
        return status;
    }

    public long getMembersCount() {
        return membersCount;
    }
}
