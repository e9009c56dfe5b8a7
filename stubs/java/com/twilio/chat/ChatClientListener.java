// Stand-in for the Twilio Programmable Chat SDK (not served): events of a chat client.
package com.twilio.chat;

/**
 * Every event has an empty default here, so a listener may override only some; in the Twilio SDK
 * these are abstract methods that each listener must implement.
 */
public interface ChatClientListener {
    default void onChannelJoined(Channel channel) {
    }

    default void onChannelInvited(Channel channel) {
    }

    default void onChannelAdded(Channel channel) {
    }

    default void onChannelUpdated(Channel channel, Channel.UpdateReason reason) {
    }

    default void onChannelDeleted(Channel channel) {
    }

    default void onChannelSynchronizationChange(Channel channel) {
    }

    default void onError(ErrorInfo errorInfo) {
    }

    default void onUserUpdated(User user, User.UpdateReason reason) {
    }

    default void onUserSubscribed(User user) {
    }

    default void onUserUnsubscribed(User user) {
    }

    default void onClientSynchronization(ChatClient.SynchronizationStatus status) {
    }

    default void onNewMessageNotification(String channelSid, String messageSid, long messageIndex) {
    }

    default void onAddedToChannelNotification(String channelSid) {
    }

    default void onInvitedToChannelNotification(String channelSid) {
    }

    default void onRemovedFromChannelNotification(String channelSid) {
    }

    default void onNotificationSubscribed() {
    }

    default void onNotificationFailed(ErrorInfo errorInfo) {
    }

    default void onConnectionStateChange(ChatClient.ConnectionState state) {
    }

    default void onTokenExpired() {
    }

    default void onTokenAboutToExpire() {
    }
}
