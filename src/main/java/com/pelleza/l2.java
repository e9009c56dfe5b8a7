package com.pelleza;

public interface l2 {
}
