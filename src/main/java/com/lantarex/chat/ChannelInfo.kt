/*
 * Mutable holder for a chat channel's type, name, avatar and owner.
 */
package com.lantarex.chat

data class ChannelInfo(var type : String,var name : String, var avatarUrl : String, var ownerIdentity : String, var ownerName : String)
