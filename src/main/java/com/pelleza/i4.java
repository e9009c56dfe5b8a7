package com.pelleza;

public interface i4 {
  interface a {
  }
}
