/*
 * Contract supplying a name, an address, an image URL and a URL path for email sharing.
 */
package com.lantarex.item;

public interface IEmailSharingItem {
    String getSharingName();

    String getSharingAddress();

    String getSharingImageUrl();

    String getSharingUrlPath();
}
