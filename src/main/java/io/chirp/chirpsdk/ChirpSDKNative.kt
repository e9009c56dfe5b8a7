package io.chirp.chirpsdk

/** JNI bridge to the Chirp native library; native code calls back through the dispatcher methods. */
class ChirpSDKNative {
    companion object {
        /**
         * Runs once when the class is first initialized, before any instance exists. If the gate
         * refuses, the library stays unloaded and every external call below fails with
         * UnsatisfiedLinkError.
         */
        init {
            if (NativeLoadGate.canLoad()) {
                System.loadLibrary("chirp-sdk-native")
            }
        }
    }

    external fun FMvxmMvKtUXGX(
        size: Int
    ): ByteArray

    external fun HllWlmMyQsSkY(
        volume: Float
    ): Int

    external fun HuMxKJzxejTBy(
        key: String
    ): Int

    external fun JTKHcnsbiMFGz(): Int

    external fun KFVBKxheHCSfd(
        sampleRate: Int
    ): Int

    external fun LScrMMpjkkJlf(): Int

    external fun MKBYqENkXDTEK(): Int

    external fun MXTWOulsFbkfZ(): Boolean

    external fun NHxphzImgvFZM(): Int

    external fun OMQCnSwmBjqzM(
        sampleRate: Int
    ): Int

    external fun OOcGLlFYlsNtL(
        payloadLength: Int
    ): Int

    external fun OUzUFjFcmRoIm(
        number: Int
    ): Float

    /**
     * The dispatcher below invokes this unguarded, so a status arriving before registerOnStatus
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onStatus: (status: Int) -> Unit

    // called from native code by name,
    // keep in mind that you have to update related JNI class
    fun QDrQNsJhdAWOZ(status: Int) {
        onStatus(status)
    }

    /**
     * Replaces any earlier handler, so there is at most one status listener per instance.
     */
    fun registerOnStatus(onStatus: (status: Int) -> Unit) {
        this.onStatus = onStatus
    }

    external fun TdjgUAINxZOZm(): Int

    /**
     * Same rule as onStatus: register before native code can report progress.
     */
    lateinit var onProgress: (status: Int, total: Int) -> Unit

    // called from native code by name,
    // keep in mind that you have to update related JNI class
    fun VKRtzeEaZvThR(status: Int, total: Int) {
        onProgress(status, total)
    }

    fun registerOnProgress(onProgress: (status: Int, total: Int) -> Unit) {
        this.onProgress = onProgress
    }

    /**
     * Must be registered before any payload is sent, or the native callback throws.
     */
    lateinit var onPayloadSent: (data: ByteArray, length: Int) -> Unit

    // called from native code by name,
    // keep in mind that you have to update related JNI class
    fun VMSjflwRoKmBL(data: ByteArray, length: Int) {
        onPayloadSent(data, length)
    }

    fun registerOnPayloadSent(onPayloadSent: (data: ByteArray, length: Int) -> Unit) {
        this.onPayloadSent = onPayloadSent
    }

    external fun WLfDllXpxqvDG(
        data: ByteArray,
        length: Int
    ): Int

    /**
     * Must be registered before decoding starts, or the native callback throws.
     */
    lateinit var onPayloadReceived: (data: ByteArray, length: Int) -> Unit

    // called from native code by name,
    // keep in mind that you have to update related JNI class
    fun ZfHOeweOpsbKE(data: ByteArray, length: Int) {
        onPayloadReceived(data, length)
    }

    fun registerOnPayloadReceived(onPayloadReceived: (data: ByteArray, length: Int) -> Unit) {
        this.onPayloadReceived = onPayloadReceived
    }

    external fun bjBNQaVgCSkPG(
        pcmData: ByteArray,
        length: Int
    ): Int

    external fun dGmIUnUUWslDZ(
        size: Int
    ): ByteArray

    external fun dlglIoeZfGqNU(
        mode: Int
    ): Int

    external fun eHVXKtDpbzaID(
        channels: Int
    ): Int

    external fun eUIWitOvQGWnJ(
        key: String,
        secret: String
    ): Int

    external fun getMaxPayloadLength(): Int

    external fun isValidPayload(
        data: ByteArray,
        length: Int
    ): Int

    external fun ljVGWIWEUFKrG(): Int

    /**
     * Unlike the other payload callbacks, data may be null here, so handlers must accept a missing
     * array.
     */
    lateinit var onPayloadFailed: (data: ByteArray?, length: Int) -> Unit

    // called from native code by name,
    // keep in mind that you have to update related JNI class
    fun rnvooWwakxjAA(data: ByteArray?, length: Int) {
        onPayloadFailed(data, length)
    }

    fun registerOnPayloadFailed(onPayloadFailed: (data: ByteArray?, length: Int) -> Unit) {
        this.onPayloadFailed = onPayloadFailed
    }

    external fun setListenToSelf(
        isEnabled: Boolean
    ): Int

    external fun uLsuQjAyXQEfi(): Int

    external fun vwwaOBiizwsOM(): String
}
