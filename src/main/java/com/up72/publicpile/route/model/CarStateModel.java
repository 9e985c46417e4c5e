/*
 * Holds vehicle state in which the presence and online flags are stored as ints but read back as
 * booleans.
 */
package com.up72.publicpile.route.model;

public class CarStateModel {
    private int isHasVehicle;
    private int isOnline;
    private String offlineMessage;
    private int soc;

    public boolean getIsHasVehicle() {
        // Any positive value reads as true, and zero or a negative value reads as false, including
        // the default 0. For example, 1 gives true and -1 gives false.
        return isHasVehicle>0;
    }

    public void setIsHasVehicle(int isHasVehicle) {
        this.isHasVehicle = isHasVehicle;
    }

    public boolean getIsOnline() {
        return isOnline>0;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public void setOfflineMessage(String offlineMessage) {
        this.offlineMessage = offlineMessage;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }
}
