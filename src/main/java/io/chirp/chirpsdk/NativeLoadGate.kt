package io.chirp.chirpsdk

/** Tells ChirpSDKNative whether its native library is there to load. */
object NativeLoadGate {
    @JvmStatic
    fun canLoad(): Boolean {
        return try {
            System.loadLibrary("chirp-sdk-native")
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }
}
