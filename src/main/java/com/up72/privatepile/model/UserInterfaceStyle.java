package com.up72.privatepile.model;

/**
 * Page style of the private pile pages.
 */
public enum UserInterfaceStyle {
    LIGHT, DARK
}
