package com.pelleza

/**
 * Component of an activity scope.
 */
interface RibComponent<C : RibComponent<C, B>, B : RibBuilder<B, C>>
