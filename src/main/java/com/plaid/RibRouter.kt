package com.plaid

/**
 * Builds a router from the dependencies of its parent.
 */
abstract class RibRouter<R : RibRouterBase<*, *, *>, D>(protected val dependency: D) {
    abstract fun build(): R
}
