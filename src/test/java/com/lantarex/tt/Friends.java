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
import java.util.List;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * Two connected accounts: the friend signs in first (its chat client stays, as on its own
 * device), then the user signs in on this app and trades kards with the friend.
 */
public final class Friends {
    public final long friendUid;
    public final String friendName;
    /** The friend's chat client, on "its own device". */
    public final ChatClient friendChat;

    private Friends(long friendUid, String friendName, ChatClient friendChat) {
        this.friendUid = friendUid;
        this.friendName = friendName;
        this.friendChat = friendChat;
    }

    public static Friends make() throws Exception {
        TestUser.signedIn();
        ChatClientManager chat = MyApplication.getChatManager().getBasicChat().getChatClienInstance();
        ChatClient friendChat = chat.getChatClient();
        VSKard friend = new ItemFullProperKard();
        friend.setFkUser(Constant.uid);
        friend.setFkKard(Constant.idKard);
        String name = Constant.firstName + " " + Constant.lastName;
        TestUser.signedIn();
        for (int i = 0; i < 500 && chat.getChatClient() == friendChat; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the friend's device keeps its own client; this app listens to the user's only
        friendChat.removeListener();
        assertTrue(KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), friend).contains("SUCCESS"));
        return new Friends(friend.getFkUser(), name, friendChat);
    }

    /** What the friend's device gets from the chat service, once it answers. */
    private static <T> T await(java.util.function.Consumer<CallbackListener<T>> call) throws Exception {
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
        Channel channel = await(cb -> friendChat.getChannels().getChannel(sid, cb));
        List<Message> last = await(cb -> channel.getMessages().getLastMessages(1, cb));
        return ChatManager.Companion.decrypt(last.get(0).getMessageBody(), ChatManager.Companion.createSecretKey(sid));
    }
}
