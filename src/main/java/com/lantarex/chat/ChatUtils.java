/*
 * Runs chat requests off the calling thread and reports each outcome by posting an event to the
 * shared EventBus instead of returning a value. Each public method wraps one call on a manager
 * from MyApplication.getChatManager() in a Runnable handed to TaskExecuter, then maps the success
 * or error callback to an event carrying a success flag, an error message and the filterName it
 * was given. The signed-in user is read from Constant.uid and Constant.firstName/lastName at the
 * moment each request runs. Direct chats are found by a name built from both user ids and are
 * created when missing, while getChannelModelBySid chains two queued tasks before its single event
 * is posted.
 */
package com.lantarex.chat;

import android.content.Context;
import android.text.TextUtils;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.StatusListener;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.AddMemberEvent;
import com.lantarex.events.ChannelEvent;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.ChannelSidGroupEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetChannelInfoEvent;
import com.lantarex.events.GetListMessageEvent;
import com.lantarex.events.GetMessageDetailEvent;
import com.lantarex.events.LeaveGroupEvent;
import com.lantarex.events.MembersEvent;
import com.lantarex.events.RemoveMemberEvent;
import com.lantarex.events.SendMessageEvent;
import com.lantarex.events.UpdateChannelNameEvent;
import com.lantarex.events.UploadAvatarEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.tt.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Holds no fields, so all state lives in the chat manager and Constant, and results reach callers
 * only through EventBus.
 */
public class ChatUtils {
    /**
     * Sorts the two ids before joining them so both users derive the same name for their shared
     * channel whatever the argument order, e.g. (42, 7) and (7, 42) both give "7-42".
     */
    private static String getChannelName(long myUserId, long friendUserId){
        List<Long> items = new ArrayList<>();
        items.add(myUserId);
        items.add(friendUserId);
        Collections.sort(items);
        return StringUtils.join(items,"-");
    }

    /**
     * Returns the sid of the first channel whose unique name matches, ignoring case; an empty
     * string means no match, which getChannelSid treats as the signal to create the channel.
     */
    private static String getChannelSidByName(ArrayList<ChannelModel> channels, String channelName){
        for(ChannelModel channel: channels){
            if(channel.getUniqueName().equalsIgnoreCase(channelName))
                return channel.getSid();
        }
        return "";
    }

    /**
     * Relays the channel manager's result unchanged and posts no event itself, leaving the caller
     * to decide how to report success or failure.
     */
    private static void createChannel(long friendUserId, String channelName, final CallbackListener<String> callback){
        MembersManager membersManager = MyApplication.getChatManager().getMembersManager();
        MyApplication.getChatManager().getChannelManager().createChannel(channelName,friendUserId, membersManager, new CallbackListener<String>() {
            @Override
            public void onSuccess(String channelSid) {
                callback.onSuccess(channelSid);
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }
        });
    }

    /**
     * Lists the channels the current user is subscribed to for the given kard; the user id is
     * passed as a string built from Constant.uid.
     */
    public static void getChannelList(final String currentKardId,Context context, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().getSubscribedChannelsSortedBy(currentKardId, String.valueOf(Constant.uid), new CallbackListener<ArrayList<ChannelModel>>(){
                    @Override
                    public void onSuccess(ArrayList<ChannelModel> channels) {
                        // Success uses empty message and code strings, and the list goes to
                        // subscribers together with filterName.
                        EventBus.getInstance().post(new ChannelEvent(true,"","", channels, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only this method forwards the chat error code into its event; the other
                        // methods pass the message alone.
                        EventBus.getInstance().post(new ChannelEvent(false,errorInfo.getMessage(),errorInfo.getCode(), null, filterName));
                    }
                });

            } catch (Exception ex){
                // Catches exceptions thrown inside the task's try block, including while the
                // request is started, and reports them as a failed ChannelEvent so a listener
                // still gets an answer.
                ex.printStackTrace();
                EventBus.getInstance().post(new ChannelEvent(false,ex.getMessage(),"", null, filterName));
            }
        };
        // Queues the task on TaskExecuter, so this method returns before any event is posted.
        TaskExecuter.getInstance(context).execute(task);

    }

    /**
     * Looks up the one-to-one channel with friendUserId and creates it if absent; either way
     * exactly one ChannelSidEvent carries the resulting sid.
     */
    public static void getChannelSid(Context context, long friendUserId, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().getUserChannelList(new CallbackListener<ArrayList<ChannelModel>>(){
                    @Override
                    public void onSuccess(ArrayList<ChannelModel> channels) {
                        // The name is built inside the callback, so it uses the value of
                        // Constant.uid at the time the channel list arrives.
                        String channelName = getChannelName(Constant.uid, friendUserId);
                        String channelSid = getChannelSidByName(channels,channelName);
                        // An empty sid from getChannelSidByName means no existing channel matched,
                        // so the channel is created under the same derived name.
                        if(StringUtils.isEmpty(channelSid)){//create channel
                            createChannel(friendUserId, channelName, new CallbackListener<String>() {
                                @Override
                                public void onSuccess(String channelSid) {
                                    EventBus.getInstance().post(new ChannelSidEvent(true,"","", channelSid, filterName));
                                }
                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    // Creation failure posts an empty sid, the same shape as a
                                    // failed lookup, so listeners cannot tell the two apart except
                                    // by the message.
                                    EventBus.getInstance().post(new ChannelSidEvent(false,errorInfo.getMessage(),"", "", filterName));
                                }
                            });
                        }else{
                            // Existing channel found: its sid is posted directly with no creation
                            // call.
                            EventBus.getInstance().post(new ChannelSidEvent(true,"","", channelSid, filterName));
                        }
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new ChannelSidEvent(false,errorInfo.getMessage(),"", "", filterName));
                    }
                });

            } catch (Exception ex){
                ex.printStackTrace();
                EventBus.getInstance().post(new ChannelSidEvent(false,ex.getMessage(),"", "", filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);

    }

    /**
     * Fetches up to pageSize messages positioned before startAt from the message manager and posts
     * them as one GetListMessageEvent.
     */
    public static void getListMessageHistory(Context context, long startAt, int pageSize, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getMessageManager().getListMessageBefore(startAt,pageSize, new CallbackListener<List<MessageItem>>(){
                    @Override
                    public void onSuccess(List<MessageItem> messages) {
                        EventBus.getInstance().post(new GetListMessageEvent(true,"","", messages, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Runs the listener's default error handling before the failure event is
                        // posted.
                        super.onError(errorInfo);
                        // The failure event here carries empty message and code, so subscribers
                        // see only the false flag and the null list.
                        EventBus.getInstance().post(new GetListMessageEvent(false,"","", null, filterName));
                    }
                });

            } catch (Exception ex){
                ex.printStackTrace();
                EventBus.getInstance().post(new GetListMessageEvent(false,ex.getMessage(),"", null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);

    }
    /**
     * Private second step of getChannelModelBySid: converts an SDK Channel into a ChannelModel for
     * the current user and posts a GetChannelInfoEvent.
     */
    private static void getChannelModel(Context context, Channel channel, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().getChannelModel(channel, String.valueOf(Constant.uid),new CallbackListener<ChannelModel>(){
                    @Override
                    public void onSuccess(ChannelModel channelModel) {
                        EventBus.getInstance().post(new GetChannelInfoEvent(true,"", channelModel, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new GetChannelInfoEvent(false,"", null, filterName));
                    }
                });

            } catch (Exception ex){
                ex.printStackTrace();
                EventBus.getInstance().post(new GetChannelInfoEvent(false,ex.getMessage(), null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }
    /**
     * Resolves a sid to a Channel, then hands it to getChannelModel; success therefore passes
     * through two queued tasks, while a lookup failure posts its event right away from this one.
     */
    public static void getChannelModelBySid(Context context, String channelSid, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().getChannelBySid(channelSid, new CallbackListener<Channel>(){
                    @Override
                    public void onSuccess(Channel channel) {
                        // Schedules a new task instead of building the model in this callback; the
                        // only event for a successful lookup comes from that later task.
                        getChannelModel(context,channel,filterName);
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new GetChannelInfoEvent(false,"", null, filterName));
                    }
                });

            } catch (Exception ex){
                ex.printStackTrace();
                EventBus.getInstance().post(new GetChannelInfoEvent(false,ex.getMessage(), null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Builds a readable group title starting with the current user's full name, then the current
     * friend if one is given, then each kard name in list order, e.g. "Ann Lee, Bo Kim, Cy Park".
     */
    private static String getGroupName(ArrayList<VSKard> kards, String currentFriendName){
        List<String> items = new ArrayList<>();
        items.add(Constant.firstName +" "+Constant.lastName);
        // TextUtils.isEmpty covers both null and "", so a missing friend name is left out without
        // adding a blank entry.
        if(!TextUtils.isEmpty(currentFriendName))
            items.add(currentFriendName);
        for(VSKard kard: kards)
            items.add(kard.getKardName());
        return StringUtils.join(items,", ");
    }

    /**
     * Converts each kard's user id into a Long in list order; duplicates are kept as they appear.
     */
    private static ArrayList<Long> getFriendUserIds(ArrayList<VSKard> kards){
        ArrayList<Long> res = new ArrayList<>();
        for(VSKard kard: kards)
            res.add(Long.valueOf(kard.getFkUser()));
        return res;
    }

    /**
     * Calls createGroupChannel with the generated title, the member ids, kardId and uniqueName,
     * without first searching existing channels the way getChannelSid does.
     */
    public static void getChannelSidByGroup(Context context,ArrayList<VSKard> kards, String kardId, String uniqueName, String currentFriendName, final String filterName){
        Runnable task = () -> {
            try{
                // The name and member list are computed inside the task, so reading the kards also
                // happens on the executor thread.
                String channelName = getGroupName(kards,currentFriendName);
                ArrayList<Long> friendUserIds = getFriendUserIds(kards);

                MembersManager membersManager = MyApplication.getChatManager().getMembersManager();
                MyApplication.getChatManager().getChannelManager().createGroupChannel(channelName,friendUserIds,kardId,uniqueName, membersManager, new CallbackListener<String>() {
                    @Override
                    public void onSuccess(String channelSid) {
                        // The success event's third argument is null here, where the one-to-one
                        // flow uses an empty string.
                        EventBus.getInstance().post(new ChannelSidGroupEvent(true,"",null, channelSid, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new ChannelSidGroupEvent(false,errorInfo.getMessage(),null, "", filterName));
                    }
                });

            } catch (Exception ex){
                // The exception is only posted, not printed, unlike the first group of methods.
                EventBus.getInstance().post(new ChannelSidGroupEvent(false,ex.getMessage(),null, "", filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);

    }

    /**
     * Adds every kard's user to an existing channel through the channel manager and reports the
     * outcome as one AddMemberEvent, not one per member.
     */
    public static void addMembers(Context context,Channel channel,ArrayList<VSKard> kards, final String filterName){
        Runnable task = () -> {
            try{
                ArrayList<Long> friendUserIds = getFriendUserIds(kards);

                MembersManager membersManager = MyApplication.getChatManager().getMembersManager();
                MyApplication.getChatManager().getChannelManager().addMembers(channel,friendUserIds,membersManager,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getInstance().post(new AddMemberEvent(true,"",null, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new AddMemberEvent(false,errorInfo.getMessage(),null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new AddMemberEvent(false,ex.getMessage(),null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Removes the member whose identity string is parsed as a long; a non-numeric identity makes
     * Long.parseLong throw, which lands in the catch and posts a failed RemoveMemberEvent.
     */
    public static void removeMember(Context context,Channel channel,UserDescriptorItem userDescriptorItem, final String filterName){
        Runnable task = () -> {
            try{
                MembersManager membersManager = MyApplication.getChatManager().getMembersManager();
                MyApplication.getChatManager().getChannelManager().removeMember(channel,Long.parseLong(userDescriptorItem.getIdentity()),membersManager,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        // On success the removed item itself is sent back, so listeners know which
                        // member to drop; failures send null in its place.
                        EventBus.getInstance().post(new RemoveMemberEvent(true,"",null,userDescriptorItem, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new RemoveMemberEvent(false,errorInfo.getMessage(),null,null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new RemoveMemberEvent(false,ex.getMessage(),null,  null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Makes the current user leave the given channel; the event carries no data beyond the status
     * and message.
     */
    public static void leaveGroup(Context context,Channel channel, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().leaveGroup(channel,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getInstance().post(new LeaveGroupEvent(true,"",null, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new LeaveGroupEvent(false,errorInfo.getMessage(),null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new LeaveGroupEvent(false,ex.getMessage(),null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Renames the channel and, on success, echoes the new name in the event so listeners can show
     * it without refetching; failures carry an empty name.
     */
    public static void updateChannelName(Context context,Channel channel, String channelName, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().updateChannelName(channel, channelName,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getInstance().post(new UpdateChannelNameEvent(true,"",null, channelName, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new UpdateChannelNameEvent(false,errorInfo.getMessage(),null, "", filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new UpdateChannelNameEvent(false,ex.getMessage(),null, "", filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Fetches descriptors for the channel's members from the members manager and posts the whole
     * list in one MembersEvent, null on failure.
     */
    public static void getMembersInfo(Context context,Channel channel, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getMembersManager().getMembersInfo(channel, new CallbackListener<ArrayList<UserDescriptorItem>>() {
                    @Override
                    public void onSuccess(ArrayList<UserDescriptorItem> members) {
                        EventBus.getInstance().post(new MembersEvent(true,"",null, members, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new MembersEvent(false,errorInfo.getMessage(),null, null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new MembersEvent(false,ex.getMessage(),null, null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Sets the channel avatar from a Base64 string and echoes that same string in the success
     * event.
     */
    public static void updateAvatar(Context context,Channel channel, String avatarBase64, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getChannelManager().updateAvatarChannel(channel, avatarBase64,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getInstance().post(new UploadAvatarEvent(true,"",null, avatarBase64, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The argument order in this failure event differs from the catch branch
                        // below, with "" and null in swapped positions.
                        EventBus.getInstance().post(new UploadAvatarEvent(false,errorInfo.getMessage(),"", null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new UploadAvatarEvent(false,ex.getMessage(),null, "", filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }

    /**
     * Sends text plus a JSON attribute object; no channel is passed here, so the target is settled
     * inside the message manager.
     */
    public static void sendMessage(Context context, String msg, JSONObject attr,final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getMessageManager().sendMessage(msg,attr,new StatusListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getInstance().post(new SendMessageEvent(true,"",null, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new SendMessageEvent(false,errorInfo.getMessage(),"", filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new SendMessageEvent(false,ex.getMessage(),null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }
    /**
     * Loads a full MessageItem for an SDK Message and posts it in a GetMessageDetailEvent;
     * failures carry a null item.
     */
    public static void getMessageDetail(Context context, Message message, final String filterName){
        Runnable task = () -> {
            try{
                MyApplication.getChatManager().getMessageManager().getMessageInfo(message,new CallbackListener<MessageItem>() {
                    @Override
                    public void onSuccess(MessageItem messageItem) {
                        EventBus.getInstance().post(new GetMessageDetailEvent(true,"",null, messageItem, filterName));
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        EventBus.getInstance().post(new GetMessageDetailEvent(false,errorInfo.getMessage(),"",null, filterName));
                    }
                });

            } catch (Exception ex){
                EventBus.getInstance().post(new GetMessageDetailEvent(false,ex.getMessage(),null, null, filterName));
            }
        };
        TaskExecuter.getInstance(context).execute(task);
    }
}
