package com.plaid;

public interface j0 {
}
