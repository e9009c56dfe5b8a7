package com.plaid;

public interface a4 {
}
