// Stand-in for the Chirp SDK (not served): there is no audio engine and no licence server, so
// every config is refused and the SDK never starts, sends or receives.
package io.chirp.chirpsdk;

import android.content.Context;
import io.chirp.chirpsdk.interfaces.ChirpEventListener;
import io.chirp.chirpsdk.models.ChirpError;

public class ChirpSDK {
    public ChirpSDK(Context context, String appKey, String appSecret) {
    }

    /** No event ever arrives. */
    public void setListener(ChirpEventListener listener) {
    }

    public ChirpError setConfig(String config) {
        return new ChirpError(1, "Config refused: no licence server");
    }

    public ChirpError start() {
        return new ChirpError(2, "SDK is not configured");
    }

    public ChirpError stop() {
        return new ChirpError(3, "SDK is not running");
    }

    /** Nothing is held, so there is nothing to free. */
    public ChirpError close() {
        return new ChirpError(0, "Closed");
    }
}
