/*
 * Wraps the list of product category filters in a content field.
 */
package com.lantarex.mvvm.repository.model

data class ProductCategoryModel( val content : ArrayList<ProductFilter>)
