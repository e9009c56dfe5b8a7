/*
 * Holds a kard total and a mutable KonnectFriend list, both starting empty.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.item.KonnectFriend

data class FriendConnectionsModel(
    var totalKard: Int = 0,
    var listKonnectCategory: ArrayList<KonnectFriend> = arrayListOf())
