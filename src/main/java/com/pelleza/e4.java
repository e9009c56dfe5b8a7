package com.pelleza;

public interface e4 {
}
