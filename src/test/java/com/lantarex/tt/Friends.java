package com.lantarex.tt;

import static org.junit.Assert.assertTrue;

import com.lantarex.chat.ChatClientManager;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.chat.ChatManager;
import com.twilio.chat.Attributes;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Message;
import com.twilio.chat.StatusListener;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * Connected accounts: each friend signs in first (its chat client stays, as on its own device),
 * then the user signs in on this app and trades kards with each friend.
 */
public final class Friends {
    public final String friendName;
    public final long[] uids;
    /** Each friend's chat client, on "its own device". */
    public final ChatClient[] chats;
    public final ChatClient friendChat;

    private Friends(String friendName, long[] uids, ChatClient[] chats) {
        this.friendName = friendName;
        this.uids = uids;
        this.chats = chats;
        this.friendChat = chats[0];
    }

    public static Friends make() throws Exception {
        return make(1);
    }

    public static Friends make(int count) throws Exception {
        return make(count, null);
    }

    /** As make(count); each friend, while signed in, first does what the caller gives (posts, say). */
    public static Friends make(int count, java.util.concurrent.Callable<?> asEachFriend) throws Exception {
        ChatClientManager chat = MyApplication.getChatManager().getBasicChat().getChatClienInstance();
        VSKard[] kards = new VSKard[count];
        long[] uids = new long[count];
        ChatClient[] chats = new ChatClient[count + 1];
        for (int i = 0; i <= count; i++) {
            TestUser.signedIn();
            for (int t = 0; t < 500 && i > 0 && chat.getChatClient() == chats[i - 1]; t++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            chats[i] = chat.getChatClient();
            if (i > 0) {
                // the friend's device keeps its own client; this app listens to the user's only
                chats[i - 1].removeListener();
            }
            if (i < count) {
                kards[i] = new ItemFullProperKard();
                kards[i].setFkUser(uids[i] = Constant.uid);
                kards[i].setFkKard(Constant.idKard);
                if (asEachFriend != null) asEachFriend.call();
            }
        }
        for (VSKard friend : kards) {
            assertTrue(KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friend).contains("SUCCESS"));
        }
        return new Friends(Constant.firstName + " " + Constant.lastName, uids, java.util.Arrays.copyOf(chats, count));
    }

    /** What a friend's device gets from the chat service, once it answers. */
    public static <T> T await(java.util.function.Consumer<CallbackListener<T>> call) throws Exception {
        Object[] got = new Object[1];
        call.accept(new CallbackListener<T>() {
            @Override
            public void onSuccess(T result) {
                got[0] = result;
            }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(got[0] != null);
        @SuppressWarnings("unchecked") T result = (T) got[0];
        return result;
    }

    /** The friend sends a text in the channel, encrypted as the app does. */
    public void says(String sid, String text) throws Exception {
        Channel channel = await(cb -> friendChat.getChannels().getChannel(sid, cb));
        String body = ChatManager.Companion.encrypt(text, ChatManager.Companion.createSecretKey(sid));
        Friends.<Message>await(cb -> channel.getMessages().sendMessage(Message.options().withBody(body).withAttributes(new Attributes(new JSONObject())), cb));
    }

    /** The last message of the channel as the friend's device reads it. */
    public String lastMessage(String sid) throws Exception {
        return lastMessage(friendChat, sid);
    }

    public static String lastMessage(ChatClient friendChat, String sid) throws Exception {
        Channel channel = await(cb -> friendChat.getChannels().getChannel(sid, cb));
        List<Message> last = await(cb -> channel.getMessages().getLastMessages(1, cb));
        return ChatManager.Companion.decrypt(last.get(0).getMessageBody(), ChatManager.Companion.createSecretKey(sid));
    }

    /** The first friend makes a group with its own device, as the app does, with the user and the other friends. */
    public String makesGroup(String name) throws Exception {
        JSONObject attributes = new JSONObject().put("type", "group").put("ownerId", String.valueOf(uids[0]));
        Channel group = await(cb -> friendChat.getChannels().channelBuilder().withFriendlyName(name).withUniqueName(java.util.UUID.randomUUID().toString())
                .withType(Channel.ChannelType.PRIVATE).withAttributes(new Attributes(attributes)).build(cb));
        List<String> members = new java.util.ArrayList<>();
        for (long uid : uids) members.add(String.valueOf(uid));
        members.add(String.valueOf(Constant.uid));
        for (String member : members) {
            Friends.<Boolean>await(cb -> group.getMembers().addByIdentity(member, new StatusListener() {
                @Override
                public void onSuccess() {
                    cb.onSuccess(true);
                }
            }));
        }
        return group.getSid();
    }
}
