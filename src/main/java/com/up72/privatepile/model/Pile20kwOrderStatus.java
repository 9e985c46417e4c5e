package com.up72.privatepile.model;

/**
 * State of a 20 kW order: 0 charging, 1 stopped, 2 not started.
 */
public class Pile20kwOrderStatus {
    public int status;
}
