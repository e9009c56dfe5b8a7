package com.pelleza;

public interface o1 {
}
