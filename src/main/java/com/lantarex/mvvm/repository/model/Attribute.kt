/*
 * Describes an attribute by id, name, type and Option values.
 */
package com.lantarex.mvvm.repository.model

data class Attribute(
    val id: Int? = -1,
    val name: String? = "",
    val type: Int? = -1,
    val lstAttributeValue: ArrayList<Option>? = arrayListOf()
)
