// Stand-in for the Chirp SDK (not served): events of the data-over-sound engine.
package io.chirp.chirpsdk.interfaces;

public interface ChirpEventListener {
    void onSending(byte[] data, int channel);

    void onSent(byte[] data, int channel);

    void onReceiving(int channel);

    void onReceived(byte[] data, int channel);

    void onStateChanged(int oldState, int newState);

    void onSystemVolumeChanged(float oldVolume, float newVolume);
}
