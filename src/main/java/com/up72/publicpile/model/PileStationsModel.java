/*
 * Describes one charging station placed along a planned route: its id, type, GCJ-02 coordinates,
 * links to the previous and next station by id and distance text, and two flags. The detail object
 * in model is separate and stays null until setModel is called, so readers of getModel must handle
 * null.
 */
package com.up72.publicpile.model;

/**
 * 路线沿途的充电站；model 为按需加载的详情
 */
public class PileStationsModel {
    private String id;
    private int stationType;
    private PileStationDetailModel model;
    private double stationLatGcj02;
    private double stationLngGcj02;
    /**
     * Both flags default to false. The second one is exposed as getIsPolyPointResource and
     * setIsPolyPointResource rather than the usual isX form, so code that binds by accessor name
     * must use those names.
     */
    private boolean toChargingStation;
    private boolean isPolyPointResource;
    /**
     * These ids start as "" and their getters turn a null passed to the setter back into "", so
     * callers can call equals on them without a null check.
     */
    private String previousStationId = "";
    private String nextStationId = "";
    /**
     * Distances are text with no default, so these getters may return null.
     */
    private String previousDistance;
    private String nextDistance;
    private int showChargeFastOrSlowNumber;

    /**
     * An empty constructor is kept so instances can be created first and then filled through the
     * setters.
     */
    public PileStationsModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public PileStationDetailModel getModel() {
        return model;
    }

    public void setModel(PileStationDetailModel model) {
        this.model = model;
    }

    public double getStationLatGcj02() {
        return stationLatGcj02;
    }

    public void setStationLatGcj02(double stationLatGcj02) {
        this.stationLatGcj02 = stationLatGcj02;
    }

    public double getStationLngGcj02() {
        return stationLngGcj02;
    }

    public void setStationLngGcj02(double stationLngGcj02) {
        this.stationLngGcj02 = stationLngGcj02;
    }

    public boolean isToChargingStation() {
        return toChargingStation;
    }

    public void setToChargingStation(boolean toChargingStation) {
        this.toChargingStation = toChargingStation;
    }

    public boolean getIsPolyPointResource() {
        return isPolyPointResource;
    }

    public void setIsPolyPointResource(boolean isPolyPointResource) {
        this.isPolyPointResource = isPolyPointResource;
    }

    public String getPreviousStationId() {
        return previousStationId == null ? "" : previousStationId;
    }

    public void setPreviousStationId(String previousStationId) {
        this.previousStationId = previousStationId;
    }

    public String getNextStationId() {
        return nextStationId == null ? "" : nextStationId;
    }

    public void setNextStationId(String nextStationId) {
        this.nextStationId = nextStationId;
    }

    public String getPreviousDistance() {
        return previousDistance;
    }

    public void setPreviousDistance(String previousDistance) {
        this.previousDistance = previousDistance;
    }

    public String getNextDistance() {
        return nextDistance;
    }

    public void setNextDistance(String nextDistance) {
        this.nextDistance = nextDistance;
    }

    public int getShowChargeFastOrSlowNumber() {
        return showChargeFastOrSlowNumber;
    }

    public void setShowChargeFastOrSlowNumber(int showChargeFastOrSlowNumber) {
        this.showChargeFastOrSlowNumber = showChargeFastOrSlowNumber;
    }
}
