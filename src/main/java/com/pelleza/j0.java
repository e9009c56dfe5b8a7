package com.pelleza;

public interface j0 {
}
