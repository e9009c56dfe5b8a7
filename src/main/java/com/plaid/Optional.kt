package com.plaid

/**
 * A value that may be absent; [of] takes null as absent.
 */
class Optional<T : Any> private constructor(val value: T?) {
    val isPresent: Boolean
        get() = value != null

    fun get(): T = value ?: throw NoSuchElementException("No value present")

    companion object {
        @JvmStatic
        fun <T : Any> of(value: T?) = Optional(value)

        @JvmStatic
        fun <T : Any> ofNullable(value: T?) = Optional(value)

        @JvmStatic
        fun <T : Any> empty() = Optional<T>(null)

        @JvmStatic
        fun <T : Any> absent() = Optional<T>(null)
    }
}
