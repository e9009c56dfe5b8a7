// Stand-in for the Twilio Programmable Chat SDK (not served): events of one channel.
package com.twilio.chat;

public interface ChannelListener {
    default void onMessageAdded(Message message) {
    }

    default void onMessageUpdated(Message message, Message.UpdateReason reason) {
    }

    default void onMessageDeleted(Message message) {
    }

    default void onMemberAdded(Member member) {
    }

    default void onMemberUpdated(Member member, Member.UpdateReason reason) {
    }

    default void onMemberDeleted(Member member) {
    }

    default void onTypingStarted(Channel channel, Member member) {
    }

    default void onTypingEnded(Channel channel, Member member) {
    }

    default void onSynchronizationChanged(Channel channel) {
    }
}
