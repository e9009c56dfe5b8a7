/*
 * An empty interface that declares no methods, constants or types.
 */
package com.plaid;

public interface HostActivityHelper {
}
