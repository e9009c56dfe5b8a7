package com.plaid;

public interface k2 {
}
