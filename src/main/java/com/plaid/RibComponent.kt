package com.plaid

/**
 * Component of an activity scope.
 */
interface RibComponent<C : RibComponent<C, B>, B : RibBuilder<B, C>>
