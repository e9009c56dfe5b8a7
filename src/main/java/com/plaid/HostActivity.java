/*
 * An empty interface with two type parameters and no members.
 */
package com.plaid;

public interface HostActivity<A, B> {
}
