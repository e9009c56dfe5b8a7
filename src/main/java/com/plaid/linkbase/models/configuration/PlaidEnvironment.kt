/*
 * Lists the three environments Link can target; LinkConfiguration requires one, with no default.
 */
package com.plaid.linkbase.models.configuration

enum class PlaidEnvironment { SANDBOX, DEVELOPMENT, PRODUCTION }
