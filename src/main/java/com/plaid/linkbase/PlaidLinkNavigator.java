/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.plaid.linkbase;

public interface PlaidLinkNavigator {
}
