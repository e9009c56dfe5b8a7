/*
 * Declares an empty class with no fields or methods.
 */
package com.lantarex.tt;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
