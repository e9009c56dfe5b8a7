/*
 * Declares an empty interface; it has no members to implement.
 */
package com.plaid;

public interface RouteFactory {
}
