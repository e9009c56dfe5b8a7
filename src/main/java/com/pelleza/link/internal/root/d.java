package com.pelleza.link.internal.root;

public interface d {
}
