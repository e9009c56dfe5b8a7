package com.plaid.linkbase;

public interface a {
}
