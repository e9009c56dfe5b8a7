package com.plaid;

public interface o5<A, B> {
}
