/*
 * Pairs an id and quantity with attributes, defaulting to -1, zero and an empty list.
 */
package com.lantarex.mvvm.repository.model

data class UpdateQuantity(
    val id: Int? = -1,
    val quantity: Int? = 0,
    val listAttribute: ArrayList<Attribute>? = arrayListOf()

)
