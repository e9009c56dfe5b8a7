package com.plaid;

public interface i4 {
  interface a {
  }
}
