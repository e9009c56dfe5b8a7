package com.pelleza;

public interface j1 {
}
