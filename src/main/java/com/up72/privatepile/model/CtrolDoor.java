package com.up72.privatepile.model;

/**
 * Answer of the door command: modifyStatus 0 opened, 1 not opened.
 */
public class CtrolDoor {
    public int modifyStatus;
}
