package com.pelleza.linkbase;

public interface a {
}
