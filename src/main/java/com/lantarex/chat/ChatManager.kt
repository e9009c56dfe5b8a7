/*
 * Bundles the chat helpers into one object and adds static helpers for network checks and
 * per-channel AES text encryption. BasicChat is built first because ChannelManager and
 * MessageManager both take its chatClienInstance. Keys come from a sid combined with
 * Constant.secretKey, so anyone who derives a key from the same sid gets the same key.
 */
package com.lantarex.chat

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import com.lantarex.globals.Constant
import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class ChatManager(context: Context) {
    val basicChat: BasicChat
    val membersManager: MembersManager
    val messageManager: MessageManager
    val channelManager: ChannelManager

    init {
        basicChat = BasicChat(context)
        channelManager = ChannelManager(basicChat.chatClienInstance, context)
        membersManager = MembersManager(context)
        messageManager = MessageManager(basicChat.chatClienInstance, context)
    }

    companion object {
        private const val MD5 = "MD5"
        private const val ALGORITHM = "AES"

        /**
         * Tries Wi-Fi, then mobile, then the active network. It returns false only when none of
         * these is connected or no active network exists.
         */
        fun hasNetworkConnection(context: Context): Boolean {
            var haveConnectedWifi = false
            var haveConnectedMobile = false
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (netInfo != null && netInfo.isConnected) {
                haveConnectedWifi = true
            } else {
                val netInfo1 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (netInfo1 != null && netInfo1.isConnected) {
                    haveConnectedMobile = true
                } else {
                    val netInfoActive = cm.activeNetworkInfo
                    if (netInfoActive != null) {
                        return netInfoActive.isConnected
                    } else {
                        return false
                    }
                }
            }
            return haveConnectedWifi || haveConnectedMobile
        }

        private fun String.md5(): String {
            val md = MessageDigest.getInstance(MD5)
            // BigInteger drops leading zero digits. A digest starting with byte 0x0a would print
            // as 31 hex characters, and padStart restores the width of 32.
            return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
        }

        fun createSecretKey(sid: String) : SecretKey {
            val key = (sid + Constant.secretKey).md5()
            // Hex digits are valid Base64 characters, so the 32 characters decode to 24 bytes,
            // which gives a 192-bit AES key.
            return SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), ChatManager.ALGORITHM)
        }

        fun encrypt(message: String, key: SecretKey): String {
            return try {
                // "AES" alone leaves the mode and padding to the provider's defaults, and decrypt
                // relies on the same defaults.
                val cipher = Cipher.getInstance(ALGORITHM)
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val encodedMsg = Base64.encodeToString(cipher.doFinal(message.toByteArray()), Base64.NO_WRAP)
                encodedMsg
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception the input comes back unchanged, so a successful result and a
                // failed one look alike.
                message
            }
        }

        fun decrypt(message: String, key: SecretKey): String {
            return try {
                val cipher = Cipher.getInstance(ALGORITHM)
                cipher.init(Cipher.DECRYPT_MODE, key)
                String(cipher.doFinal(Base64.decode(message.toByteArray(), Base64.NO_WRAP)))
            } catch (e: Exception) {
                e.printStackTrace()
                // Input that fails to decode or decrypt is returned as it is, so text that was
                // never encrypted passes through unchanged.
                message
            }
        }
    }

}
