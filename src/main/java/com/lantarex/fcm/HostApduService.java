package com.lantarex.fcm;

import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Card emulation for paying by NFC: while a payment code is offered (started with the extra
 * "ndefMessage"), a reader that selects this service's AID and then sends A_ANDROID_RESPONSE gets
 * the code back as UTF-8.
 */
public class HostApduService extends android.nfc.cardemulation.HostApduService {
    /**
     * SELECT by AID F0 4C 41 4E 54 41 52 ("LANTAR"), the AID this service registers for.
     */
    public static final byte[] APDU_SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07,
            (byte) 0xF0, 0x4C, 0x41, 0x4E, 0x54, 0x41, 0x52, 0x00};
    /**
     * The reader's request for the payment code.
     */
    public static final byte[] A_ANDROID_RESPONSE = {0x00, (byte) 0xB0, 0x00, 0x00, 0x00};
    public static final byte[] A_OKAY = {(byte) 0x90, 0x00};
    public static final byte[] A_ERROR = {0x6F, 0x00};

    private static volatile String message;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        message = intent == null ? null : intent.getStringExtra("ndefMessage");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        message = null;
        super.onDestroy();
    }

    @Override
    public byte[] processCommandApdu(byte[] command, Bundle extras) {
        if (Arrays.equals(command, APDU_SELECT)) {
            return A_OKAY;
        }
        String code = message;
        if (Arrays.equals(command, A_ANDROID_RESPONSE) && code != null) {
            return code.getBytes(StandardCharsets.UTF_8);
        }
        return A_ERROR;
    }

    @Override
    public void onDeactivated(int reason) {
    }
}
