/*
 * Plain holder that pairs a country name with its abbreviation in public mutable fields.
 */
package com.lantarex.visipay;

public class Country {
    public String name;
    public String abbrev;

    public Country() {
    }
}
