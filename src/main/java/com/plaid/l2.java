package com.plaid;

public interface l2 {
}
