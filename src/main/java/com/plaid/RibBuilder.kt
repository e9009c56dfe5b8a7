package com.plaid

/**
 * Scope of a [RibActivity]: builds the activity's component once the activity exists.
 */
abstract class RibBuilder<B : RibBuilder<B, C>, C : RibComponent<C, B>> {
    private var component: C? = null

    abstract fun buildComponent(ribActivity: RibActivity<*, *>): C

    fun component(): C? = component

    fun create(ribActivity: RibActivity<*, *>) {
        component = buildComponent(ribActivity)
    }
}
