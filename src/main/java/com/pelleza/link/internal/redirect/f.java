package com.pelleza.link.internal.redirect;

public interface f {
}
