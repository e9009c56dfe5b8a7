package com.pelleza;

public interface f4 {
}
