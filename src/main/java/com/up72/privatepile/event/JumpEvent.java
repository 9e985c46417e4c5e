/*
 * Empty marker type with no fields; only its class tells the event apart.
 */
package com.up72.privatepile.event;

public class JumpEvent {
}
