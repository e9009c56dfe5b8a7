package com.lantarex.mvvm.repository.model

/**
 * Plain name and url pair. Both default to empty strings but still accept null.
 */
data class CommonURLModel(val name:String?= "", val url:String?= "")
