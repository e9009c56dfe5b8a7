/*
 * Stores an environment label and a public key taken from the JSON keys env and key.
 */
package com.lantarex.item;

import org.json.JSONObject;

/**
 * PublicKeyOfPrimeTrust is Model of public key prime-trust.
 **/
public class PublicKeyOfPrimeTrust {
    private String env = "";
    private String publicKey = "";

    /**
     * A null object keeps both values empty, and a missing key also yields an empty string from
     * optString.
     */
    public PublicKeyOfPrimeTrust(JSONObject jsonObject) {
        if (jsonObject != null) {
            env = jsonObject.optString("env");
            publicKey = jsonObject.optString("key");
        }
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
