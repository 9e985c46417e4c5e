/*
 * Holds the map filter as seven strings that start empty, and compares by value. equals and
 * hashCode use the same seven fields, so selections with equal strings are equal and hash alike,
 * whether used as map keys or compared to detect a change.
 */
package com.up72.common.room.dao;

import java.util.Objects;

/**
 * 地图页充电站查询条件（空字符串表示不限）
 */
public class StationSelectionM {
    public String chargeTypeStr = "";//充电方式 1 快充 2 慢充
    public String powerMin = "";//最小功率
    public String stationClassStr = "";//充电站等级
    public String stationPropertyStr = "";//充电站特性
    public String isNoneInductive = "";//1 只看免感充电站
    public String electVoltageStr = "";//1 750V以下 2 750V以上
    public String companyType = "";//运营商 id，逗号分隔

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass compare equal to this class; a null argument fails this test.
        if (!(o instanceof StationSelectionM)) return false;
        StationSelectionM that = (StationSelectionM) o;
        // Objects.equals treats two nulls as equal, so a field set to null matches only null, not
        // the empty default.
        return Objects.equals(chargeTypeStr, that.chargeTypeStr) && Objects.equals(powerMin, that.powerMin)
                && Objects.equals(stationClassStr, that.stationClassStr) && Objects.equals(stationPropertyStr, that.stationPropertyStr)
                && Objects.equals(isNoneInductive, that.isNoneInductive) && Objects.equals(electVoltageStr, that.electVoltageStr)
                && Objects.equals(companyType, that.companyType);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields and hashes them as 0.
        return Objects.hash(chargeTypeStr, powerMin, stationClassStr, stationPropertyStr, isNoneInductive, electVoltageStr, companyType);
    }
}
