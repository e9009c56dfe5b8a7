// Stand-in for the Twilio Programmable Chat SDK (not served): a message stored in an in-memory channel.
package com.twilio.chat;

import java.util.Date;
import org.json.JSONObject;

public class Message {
    public enum UpdateReason { BODY, ATTRIBUTES }

    private final Channel.State channel;
    private final long index;
    private final String author;
    private final String body;
    private final Attributes attributes;
    private final Date created = new Date();

    Message(Channel.State channel, long index, String author, Options options) {
        this.channel = channel;
        this.index = index;
        this.author = author;
        this.body = options.body;
        this.attributes = options.attributes;
    }

    public static Options options() {
        return new Options();
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return body;
    }

    public Date getDateCreatedAsDate() {
        return created;
    }

    public long getMessageIndex() {
        return index;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The author's membership in the channel, or null once the author has left. */
    public Member getMember() {
        synchronized (ChatClient.CHANNELS) {
            return channel.members.get(author);
        }
    }

    public static class Options {
        String body = "";
        Attributes attributes = new Attributes(new JSONObject());

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withAttributes(Attributes attributes) {
            this.attributes = new Attributes(attributes.getJSONObject());
            return this;
        }
    }
}
