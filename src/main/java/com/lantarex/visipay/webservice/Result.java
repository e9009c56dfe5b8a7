package com.lantarex.visipay.webservice;

/**
 * The "result" object of a payment reply; its content is not read.
 */
public class Result {
}
