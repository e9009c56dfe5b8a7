package com.pelleza;

public interface a4 {
}
