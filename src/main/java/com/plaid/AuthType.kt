package com.plaid

/**
 * How PlaidRetrofit authorises requests; NONE leaves it to the caller's own headers.
 */
enum class AuthType { NONE }
