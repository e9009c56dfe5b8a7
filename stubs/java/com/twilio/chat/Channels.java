// Stand-in for the Twilio Programmable Chat SDK (not served): the channels of the in-memory store
// as one user sees them.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Channels {
    public enum SortCriterion { LAST_MESSAGE }

    public enum SortOrder { ASCENDING, DESCENDING }

    private static final int PAGE_SIZE = 50;

    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    /** The channels this user is a member of, as descriptors, a page at a time. */
    public void getUserChannelsList(CallbackListener<Paginator<ChannelDescriptor>> listener) {
        List<ChannelDescriptor> list = new ArrayList<>();
        synchronized (ChatClient.CHANNELS) {
            for (Channel.State state : ChatClient.CHANNELS.values()) {
                if (state.members.containsKey(client.identity)) list.add(new ChannelDescriptor(state.view(client.identity)));
            }
        }
        ChatClient.post(() -> listener.onSuccess(new Paginator<>(list, 0, PAGE_SIZE)));
    }

    /** The channels this user has joined; channels without messages sort by their last update. */
    public List<Channel> getSubscribedChannelsSortedBy(SortCriterion criterion, SortOrder order) {
        List<Channel> list = new ArrayList<>();
        synchronized (ChatClient.CHANNELS) {
            for (Channel.State state : ChatClient.CHANNELS.values()) {
                if (state.members.containsKey(client.identity)) list.add(state.view(client.identity));
            }
        }
        Comparator<Channel> byDate = Comparator.comparing(c -> {
            Date last = c.getLastMessageDate();
            return last != null ? last : c.getDateUpdatedAsDate();
        });
        Collections.sort(list, order == SortOrder.DESCENDING ? byDate.reversed() : byDate);
        return list;
    }

    /**
     * Looks up by sid only, while the SDK also takes a channel's unique name here; a unique name
     * passed in gets the 404 error below.
     */
    public void getChannel(String sid, CallbackListener<Channel> listener) {
        Channel channel;
        synchronized (ChatClient.CHANNELS) {
            Channel.State state = ChatClient.CHANNELS.get(sid);
            channel = state == null ? null : state.view(client.identity);
        }
        if (channel == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "Channel not found: " + sid)));
        } else {
            ChatClient.post(() -> listener.onSuccess(channel));
        }
    }

    public ChannelBuilder channelBuilder() {
        return new ChannelBuilder();
    }

    public class ChannelBuilder {
        private String uniqueName;
        private String friendlyName;
        private Channel.ChannelType type = Channel.ChannelType.PUBLIC;
        private Attributes attributes = new Attributes(new org.json.JSONObject());

        public ChannelBuilder withUniqueName(String uniqueName) {
            this.uniqueName = uniqueName;
            return this;
        }

        public ChannelBuilder withFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
            return this;
        }

        public ChannelBuilder withType(Channel.ChannelType type) {
            this.type = type;
            return this;
        }

        public ChannelBuilder withAttributes(Attributes attributes) {
            this.attributes = new Attributes(attributes.getJSONObject());
            return this;
        }

        /** Creates the channel (not yet joined); a unique name may be taken only once. */
        public void build(CallbackListener<Channel> listener) {
            Channel channel = null;
            synchronized (ChatClient.CHANNELS) {
                boolean taken = false;
                for (Channel.State state : ChatClient.CHANNELS.values()) {
                    taken |= uniqueName != null && uniqueName.equals(state.uniqueName);
                }
                if (!taken) {
                    String sid = "CH" + UUID.randomUUID().toString().replace("-", "");
                    Channel.State state = new Channel.State(sid, uniqueName,
                            friendlyName != null ? friendlyName : "", type, attributes, client.identity);
                    ChatClient.CHANNELS.put(sid, state);
                    channel = state.view(client.identity);
                }
            }
            Channel built = channel;
            if (built == null) {
                ChatClient.post(() -> listener.onError(new ErrorInfo(409, "Unique name already taken: " + uniqueName)));
            } else {
                ChatClient.post(() -> listener.onSuccess(built));
            }
        }
    }
}
