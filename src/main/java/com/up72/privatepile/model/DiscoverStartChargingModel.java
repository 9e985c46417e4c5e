package com.up72.privatepile.model;

import java.util.List;

/**
 * Whether the user should be asked before a start, with the lines to show.
 */
public class DiscoverStartChargingModel {
    private Integer isPrompt;
    private List<String> message;

    public Integer getIsPrompt() {
        return isPrompt;
    }

    public List<String> getMessage() {
        return message;
    }
}
