/*
 * Wraps one ChirpSDKNative bridge and passes each call's arguments and result through unchanged.
 * Callbacks have two halves: each setOn method stores a handler in the bridge's matching lateinit
 * property, and each dispatch method invokes that stored property directly. This is the same
 * property the bridge's native-called callback methods invoke. A handler must be set before its
 * dispatch runs or before native code calls back, otherwise reading the unset property throws
 * UninitializedPropertyAccessException.
 */
package io.chirp.chirpsdk

/** High-level adapter that forwards SDK methods and callbacks to the JNI bridge. */
@Suppress("unused")
class ChirpSDKNativeInterface {
    /**
     * Each wrapper owns its own bridge, so handlers set on one wrapper are never seen by another.
     * Creating the first bridge runs its companion init, which loads the native library only when
     * NativeLoadGate allows it.
     */
    private val nativeSdk: ChirpSDKNative = ChirpSDKNative()

    fun readPayloadBuffer(size: Int): ByteArray {
        return nativeSdk.FMvxmMvKtUXGX(size)
    }

    fun setVolume(number: Float): Int {
        return nativeSdk.HllWlmMyQsSkY(number)
    }

    fun setKey(key: String): Int {
        return nativeSdk.HuMxKJzxejTBy(key)
    }

    fun getState(): Int {
        return nativeSdk.JTKHcnsbiMFGz()
    }

    fun setSampleRate(sampleRate: Int): Int {
        return nativeSdk.KFVBKxheHCSfd(sampleRate)
    }

    fun start(): Int {
        return nativeSdk.LScrMMpjkkJlf()
    }

    fun stop(): Int {
        return nativeSdk.MKBYqENkXDTEK()
    }

    fun isRunning(): Boolean {
        return nativeSdk.MXTWOulsFbkfZ()
    }

    fun getVersion(): Int {
        return nativeSdk.NHxphzImgvFZM()
    }

    fun configure(sampleRate: Int): Int {
        return nativeSdk.OMQCnSwmBjqzM(sampleRate)
    }

    fun setPayloadLength(payloadLength: Int): Int {
        return nativeSdk.OOcGLlFYlsNtL(payloadLength)
    }

    fun getVolume(number: Int): Float {
        return nativeSdk.OUzUFjFcmRoIm(number)
    }

    /**
     * Throws UninitializedPropertyAccessException until setOnStatus has run, because the stored
     * status property is read directly.
     */
    fun dispatchStatus(status: Int) {
        nativeSdk.onStatus(status)
    }

    /**
     * Overwrites any earlier status handler rather than adding a second one, so only the latest
     * handler receives status callbacks.
     */
    fun setOnStatus(handler: (status: Int) -> Unit) {
        nativeSdk.registerOnStatus(handler)
    }

    fun getStatus(): Int {
        return nativeSdk.TdjgUAINxZOZm()
    }

    fun dispatchProgress(status: Int, total: Int) {
        nativeSdk.onProgress(status, total)
    }

    fun setOnProgress(handler: (status: Int, total: Int) -> Unit) {
        nativeSdk.registerOnProgress(handler)
    }

    fun dispatchPayloadSent(data: ByteArray, length: Int) {
        nativeSdk.onPayloadSent(data, length)
    }

    fun setOnPayloadSent(handler: (data: ByteArray, length: Int) -> Unit) {
        nativeSdk.registerOnPayloadSent(handler)
    }

    fun encode(data: ByteArray, length: Int): Int {
        return nativeSdk.WLfDllXpxqvDG(data, length)
    }

    fun dispatchPayloadReceived(data: ByteArray, length: Int) {
        nativeSdk.onPayloadReceived(data, length)
    }

    fun setOnPayloadReceived(handler: (data: ByteArray, length: Int) -> Unit) {
        nativeSdk.registerOnPayloadReceived(handler)
    }

    fun decode(pcmData: ByteArray, length: Int): Int {
        return nativeSdk.bjBNQaVgCSkPG(pcmData, length)
    }

    fun allocateBuffer(size: Int): ByteArray {
        return nativeSdk.dGmIUnUUWslDZ(size)
    }

    fun setMode(mode: Int): Int {
        return nativeSdk.dlglIoeZfGqNU(mode)
    }

    fun setChannel(channels: Int): Int {
        return nativeSdk.eHVXKtDpbzaID(channels)
    }

    fun setAppCredentials(key: String, secret: String): Int {
        return nativeSdk.eUIWitOvQGWnJ(key, secret)
    }

    fun getMaxPayloadLength(): Int {
        return nativeSdk.getMaxPayloadLength()
    }

    fun isValidPayload(data: ByteArray, length: Int): Int {
        return nativeSdk.isValidPayload(data, length)
    }

    fun reset(): Int {
        return nativeSdk.ljVGWIWEUFKrG()
    }

    /**
     * Takes a non-null array, but the stored handler is typed ByteArray?, since native code can
     * pass null through the bridge's failure callback.
     */
    fun dispatchPayloadFailed(data: ByteArray, length: Int) {
        nativeSdk.onPayloadFailed(data, length)
    }

    /**
     * Handlers registered here must accept a null data array as well as a real one.
     */
    fun setOnPayloadFailed(handler: (data: ByteArray?, length: Int) -> Unit) {
        nativeSdk.registerOnPayloadFailed(handler)
    }

    fun setListenToSelf(isEnabled: Boolean): Int {
        return nativeSdk.setListenToSelf(isEnabled)
    }

    fun getPendingCount(): Int {
        return nativeSdk.uLsuQjAyXQEfi()
    }

    fun getLibraryVersion(): String {
        return nativeSdk.vwwaOBiizwsOM()
    }
}
