/*
 * Declares the type of RootInteractor.presenter; it has no members, so any class can implement it.
 */
package com.plaid.link.internal.root;

public interface RootPresenter {
}
