package com.plaid;

public interface f4 {
}
