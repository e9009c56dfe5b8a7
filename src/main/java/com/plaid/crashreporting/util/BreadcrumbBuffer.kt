package com.plaid.crashreporting.util

/**
 * Keeps the last [capacity] items; adding to a full buffer drops the oldest.
 */
class BreadcrumbBuffer<T>(private val capacity: Int) {
    private val items = ArrayDeque<T>(capacity)

    @Synchronized
    fun add(item: T) {
        if (items.size == capacity) {
            items.removeFirst()
        }
        items.addLast(item)
    }

    @Synchronized
    fun snapshot(): List<T> = items.toList()
}
