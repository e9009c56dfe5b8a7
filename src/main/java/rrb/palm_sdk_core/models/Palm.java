/*
 * Wraps the raw bytes of a palm model together with its model ID. It converts the bytes to and
 * from Base64 text so a palm can be stored as a string and read back, and it reads sidedness from
 * the model ID.
 */
package rrb.palm_sdk_core.models;

import android.util.Base64;

import com.lanvinex.palm.PalmModelID;
import com.lanvinex.palm.PalmModelingResultMessage;
import com.lanvinex.palm.PalmSidednessEnum;

public class Palm {

    /**
     * Starts as a fresh ID so isRightPalm has an object to read; the byte, result-message and
     * string constructors keep this default.
     */
    private PalmModelID modelID = new PalmModelID();
    private byte[] data;

    private Palm() {}

    public Palm(byte[] data) {
        this.data = data;
    }

    public Palm(byte[] data, PalmModelID modelID) {
        this.data = data;
        this.modelID = modelID;
    }

    public Palm(PalmModelingResultMessage resultMessage){
        this.data = resultMessage.data;
    }

    public Palm(String palmString) {
        this.data = Base64.decode(palmString, Base64.DEFAULT);
    }

    public byte[] getData() {
        return data;
    }

    public PalmModelID getModelID() {
        return modelID;
    }

    public void setModelID(PalmModelID modelID) {
        this.modelID = modelID;
    }

    /**
     * Gives the same result as the String constructor, built through the private no-argument one.
     */
    public static Palm fromString(String palmString) {
        Palm palm = new Palm();
        palm.data = Base64.decode(palmString, Base64.DEFAULT);
        return palm;
    }

    @Override
    public String toString() {
        // Encodes with the same DEFAULT flag the decoding paths use, so this output round-trips
        // through fromString.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Compares against Right only, so any other sidedness value reads as not right.
     */
    public boolean isRightPalm(){
        return modelID.sidedness == PalmSidednessEnum.Right;
    }
}
