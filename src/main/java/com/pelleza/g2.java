package com.pelleza;

public interface g2 {
}
