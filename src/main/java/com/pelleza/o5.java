package com.pelleza;

public interface o5<A, B> {
}
