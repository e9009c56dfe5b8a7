package com.plaid;

/**
 * What the link client is started with: a link token when the app has one, else nothing.
 */
public class LinkClientResponse {
  private final String linkToken;
  private final String expiration;
  private final String requestId;
  private final String status;

  public LinkClientResponse(String linkToken, String expiration, String requestId, String status) {
    this.linkToken = linkToken;
    this.expiration = expiration;
    this.requestId = requestId;
    this.status = status;
  }

  public String getLinkToken() {
    return linkToken;
  }

  public String getExpiration() {
    return expiration;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getStatus() {
    return status;
  }
}
