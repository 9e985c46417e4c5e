package com.up72.privatepile.model;

/**
 * Kind of app user sent with the token request.
 */
public enum UserType {
    AF, HW
}
