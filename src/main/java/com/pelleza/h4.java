package com.pelleza;

public interface h4 {
}
