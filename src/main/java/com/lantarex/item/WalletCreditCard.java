/*
 * Holds a card's token, identifier, expiry and number as package-visible strings, serializable
 * together.
 */
package com.lantarex.item;

import java.io.Serializable;

public class WalletCreditCard implements Serializable
{

    String token;
    String identifier;
    String exp;
    String cardNumber;

}
