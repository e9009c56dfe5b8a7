package com.plaid;

public interface e4 {
}
