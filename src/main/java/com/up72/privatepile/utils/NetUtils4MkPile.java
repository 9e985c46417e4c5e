/*
 * Gives the same answer as NetUtils.IsHaveInternet under a second name.
 */
package com.up72.privatepile.utils;

public class NetUtils4MkPile {

    public static boolean IsHaveInternet() {
        return NetUtils.IsHaveInternet();
    }
}
