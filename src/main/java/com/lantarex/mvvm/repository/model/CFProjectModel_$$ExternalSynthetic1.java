/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lantarex.mvvm.repository.model;

public class CFProjectModel_$$ExternalSynthetic1 {
}
