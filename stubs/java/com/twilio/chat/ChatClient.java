// Stand-in for the Twilio Programmable Chat SDK (not served): a client that keeps channels, members,
// messages and users in memory, shared by every client in the process instead of Twilio's cloud.
// The identity comes from the access token (a JWT whose payload holds grants.identity), and the
// user's friendly name from its "name" claim (the profile the app's server keeps at the service).
// Callbacks and events arrive asynchronously on the main looper.
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ChatClient {
    public enum SynchronizationStatus { STARTED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTING, CONNECTED, DISCONNECTED }

    /** The process-wide store (the cloud's part); every access holds its lock. */
    static final Map<String, Channel.State> CHANNELS = new LinkedHashMap<>();
    /** Known users: identity to friendly name. */
    static final Map<String, String> USERS = new HashMap<>();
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

    /** The token's payload; null when the token is not a JWT whose payload holds grants.identity. */
    static JSONObject claimsOf(String token) {
        try {
            String[] parts = token.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return claims.getJSONObject("grants").getString("identity").isEmpty() ? null : claims;
        } catch (Exception e) {
            return null;
        }
    }

    static String identityOf(String token) {
        JSONObject claims = claimsOf(token);
        return claims == null ? null : claims.optJSONObject("grants").optString("identity");
    }

    public static void create(Context context, String token, Properties properties,
                              CallbackListener<ChatClient> listener) {
        JSONObject claims = token == null ? null : claimsOf(token);
        if (claims == null) {
            post(() -> listener.onError(new ErrorInfo(401, "Invalid access token")));
            return;
        }
        String identity = claims.optJSONObject("grants").optString("identity");
        ChatClient client = new ChatClient(identity);
        synchronized (CHANNELS) {
            USERS.put(identity, claims.optString("name", identity));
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
