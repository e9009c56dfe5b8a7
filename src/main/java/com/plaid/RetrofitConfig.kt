/*
 * Holds an AuthType together with a Gson instance, both read-only.
 */
package com.plaid

import com.google.gson.Gson

class RetrofitConfig(val authType: AuthType, val retrofitGson: Gson)
