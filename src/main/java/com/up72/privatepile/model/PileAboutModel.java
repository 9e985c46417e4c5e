package com.up72.privatepile.model;

/**
 * About a pile: its name, connector and the mobile that may unbind it.
 */
public class PileAboutModel {
    private String name;
    private String connectorId;
    private String unBundlingMobile;

    public String getName() {
        return name;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public String getUnBundlingMobile() {
        return unBundlingMobile;
    }
}
