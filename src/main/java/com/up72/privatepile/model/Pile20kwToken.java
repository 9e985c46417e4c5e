package com.up72.privatepile.model;

/**
 * Token the private pile server issues for a user.
 */
public class Pile20kwToken {
    public String token;
}
