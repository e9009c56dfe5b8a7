/*
 * Marker type for redirect data; it declares no members.
 */
package com.plaid.link.internal.redirect;

public interface RedirectData {
}
