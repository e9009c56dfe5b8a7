/*
 * Holds a user's display name, avatar URL, identity and online flag.
 */
package com.lantarex.chat

class UserDescriptorItem {
    var name: String = ""
    var avatarUrl: String = ""
    var identity: String = ""
    var isOnline: Boolean = false
}
