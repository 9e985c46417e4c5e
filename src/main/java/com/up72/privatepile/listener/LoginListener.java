/*
 * A single callback, userTokenFailure, that takes no arguments and returns nothing.
 */
package com.up72.privatepile.listener;

public interface LoginListener {

    void userTokenFailure();
}
