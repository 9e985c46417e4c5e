package com.up72.common.room.dao;

import java.util.Objects;

/**
 * 地图充电站筛选条件（本地库查询用）
 */
public class StationSelectionM {
    public String chargeTypeStr = "";
    public String powerMin = "";
    public String stationClassStr = "";
    public String stationPropertyStr = "";
    public String isNoneInductive = "";
    public String electVoltageStr = "";
    public String companyType = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StationSelectionM)) return false;
        StationSelectionM that = (StationSelectionM) o;
        return Objects.equals(chargeTypeStr, that.chargeTypeStr)
                && Objects.equals(powerMin, that.powerMin)
                && Objects.equals(stationClassStr, that.stationClassStr)
                && Objects.equals(stationPropertyStr, that.stationPropertyStr)
                && Objects.equals(isNoneInductive, that.isNoneInductive)
                && Objects.equals(electVoltageStr, that.electVoltageStr)
                && Objects.equals(companyType, that.companyType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chargeTypeStr, powerMin, stationClassStr, stationPropertyStr, isNoneInductive, electVoltageStr, companyType);
    }
}
