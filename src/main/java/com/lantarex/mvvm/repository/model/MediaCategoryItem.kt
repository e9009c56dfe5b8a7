/*
 * Mutable, parcelable record of one media entry: counts, creation date, media URLs, merchant name,
 * title, and like/link markers stored as Int. Every property has a zero or empty-string default,
 * so any subset can be passed by name.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary-constructor properties, so adding, removing
 * or reordering them changes the parcel layout automatically.
 */
@Parcelize
data class MediaCategoryItem ( var countComments: Int=0,
                               var countLikes: Int=0,
                               var dateCreated: String="",
                               var fileMp4: String="",
                               var fkUser: Long=0,
                               var id: Long=0,
                               var imageUrl: String="",
                               var isLike: Int=0,
                               var isLink: Int=0,
                               var listKard: String="",
                               var mediaType: Int=0,
                               var merchantName: String="",
                               var thumbnail: String="",
                               var title: String="") : Parcelable {
}
