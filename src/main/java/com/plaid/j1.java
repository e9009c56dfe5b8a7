package com.plaid;

public interface j1 {
}
