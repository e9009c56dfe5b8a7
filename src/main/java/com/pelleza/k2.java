package com.pelleza;

public interface k2 {
}
