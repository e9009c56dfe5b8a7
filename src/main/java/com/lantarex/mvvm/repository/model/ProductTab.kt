/*
 * Holds a mutable list of product items in a content field.
 */
package com.lantarex.mvvm.repository.model

data class ProductTab (
        var content: ArrayList<ProductItem>
)
