package com.plaid

/**
 * Module holding the interactor and view its providers build on.
 */
abstract class RibModule<I, V>(protected val interactor: I, protected val view: V)
