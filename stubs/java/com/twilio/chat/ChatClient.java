// Stand-in for the Twilio Programmable Chat SDK (not served): a client that keeps channels, members,
// messages and users in memory, shared by every client in the process instead of Twilio's cloud.
// The identity comes from the access token (a JWT whose payload holds grants.identity).
// Callbacks and events arrive asynchronously on the main looper.
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

public class ChatClient {
    public enum SynchronizationStatus { STARTED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTING, CONNECTED, DISCONNECTED }

    /** The process-wide store (the cloud's part); every access holds its lock. */
    static final Map<String, Channel.State> CHANNELS = new LinkedHashMap<>();
    static final Set<String> USERS = new HashSet<>();
    static final List<ChatClient> CLIENTS = new ArrayList<>();

    final String identity;
    ChatClientListener listener;
    private final Channels channels = new Channels(this);
    private final Users users = new Users();

    private ChatClient(String identity) {
        this.identity = identity;
    }

    static void post(Runnable r) {
        post(r, 0);
    }

    static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** Reads grants.identity from the token's payload; null when the token is not such a JWT. */
    static String identityOf(String token) {
        try {
            String[] parts = token.split("\\.");
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            String identity = new JSONObject(payload).getJSONObject("grants").getString("identity");
            return identity.isEmpty() ? null : identity;
        } catch (Exception e) {
            return null;
        }
    }

    public static void create(Context context, String token, Properties properties,
                              CallbackListener<ChatClient> listener) {
        String identity = token == null ? null : identityOf(token);
        if (identity == null) {
            post(() -> listener.onError(new ErrorInfo(401, "Invalid access token")));
            return;
        }
        ChatClient client = new ChatClient(identity);
        synchronized (CHANNELS) {
            USERS.add(identity);
            CLIENTS.add(client);
        }
        post(() -> listener.onSuccess(client));
    }

    public void setListener(ChatClientListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void shutdown() {
        synchronized (CHANNELS) {
            CLIENTS.remove(this);
            for (Channel.State state : CHANNELS.values()) {
                Channel view = state.views.get(identity);
                if (view != null) view.listeners.clear();
            }
        }
        listener = null;
    }

    public void updateToken(String token, StatusListener listener) {
        if (identity.equals(identityOf(token))) {
            post(listener::onSuccess);
        } else {
            post(() -> listener.onError(new ErrorInfo(401, "Invalid access token")));
        }
    }

    public Channels getChannels() {
        return channels;
    }

    public Users getUsers() {
        return users;
    }

    public static class Properties {
        final String region;

        Properties(String region) {
            this.region = region;
        }

        public static class Builder {
            private String region = "us1";

            public Builder setRegion(String region) {
                this.region = region;
                return this;
            }

            public Properties createProperties() {
                return new Properties(region);
            }
        }
    }
}
