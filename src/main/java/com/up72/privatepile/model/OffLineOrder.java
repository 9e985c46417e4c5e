/*
 * Turns one offline-order reply frame from a charging pile, given as a hex string, into an
 * OffLineOrder. parse strips spaces and the four-byte frame header, then reads fixed-width fields
 * at fixed character offsets. It decodes numbers and timestamps through Utils and maps the
 * stop-reason byte to text through getReason. Any failure is swallowed and turned into a null
 * result, so callers must null-check. The rest of the class is plain getters and setters over the
 * public fields.
 */
package com.up72.privatepile.model;

import com.up72.privatepile.bluetooth.Utils;

/**
 * 离线订单
 */
public class OffLineOrder {
    public String addTime;// 充电开始时间
    public String endTime;// 充电结束时间
    public String startTime;// 充电开始时间
    public String pileCode;// 桩编码
    public int electricQuantity;// 充电电量
    public int time;// 充电时长
    public String stopReason;// 停止充电原因
    public String causeIssue;// 停止充电原因
    public int operatingMode;//工作模式
    public int openSource;//启动方式
    public int chargingMethod;//充电方式
    public int chargingParameters;//充电参数
    public int outageResults;//断电结果
    /**
     * str is the reply frame as hex, two characters per byte; the offsets below are character
     * positions in its body. The body must hold at least 214 characters. Shorter or non-hex input, or null, throws
     * inside the try and the method returns null. pileCode is not read from str and stays null.
     */
    public static OffLineOrder parse(String str) {
        try {
            // The pile's reply comes as spaced hex of the whole frame; the offsets count hex
            // characters from the body (AA 0D ...), after FF FF 00 LEN.
            str = str.replace(" ", "").substring(8);
            OffLineOrder result = new OffLineOrder();
            // Characters 8 to 11 are body bytes 4 and 5, read as one number for the charging
            // duration.
            result.time = Utils.hexStrtoInt(str.substring(8, 12));
            // Each timestamp spans 14 characters, or seven bytes: the start is at 20 to 33 and the
            // end at 34 to 47. addTime and startTime share the same decoded value.
            result.addTime = result.startTime = Utils.hex2Time(str.substring(20, 34));
            result.endTime = Utils.hex2Time(str.substring(34, 48));
            // Two bytes at 144 to 147 give the energy, followed directly by the one-byte
            // stop-reason code at 148 and 149.
            result.electricQuantity = Utils.hexStrtoInt(str.substring(144, 148));
            result.stopReason = getReason(Utils.hexStrtoInt(str.substring(148, 150)));
            // The four-byte value at 150 to 157 is kept as its decimal number turned into a
            // String.
            result.causeIssue =  Utils.hexStrtoInt(str.substring(150, 158)) + "";
            str.substring(158, 170);
            // The five trailing fields run from 202 to 213: three single bytes, a two-byte
            // charging parameter at 208 to 211, and one byte for outageResults.
            result.operatingMode = Utils.hexStrtoInt(str.substring(202, 204));
            result.openSource = Utils.hexStrtoInt(str.substring(204, 206));
            result.chargingMethod = Utils.hexStrtoInt(str.substring(206, 208));
            result.chargingParameters = Utils.hexStrtoInt(str.substring(208, 212));
            result.outageResults = Utils.hexStrtoInt(str.substring(212, 214));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps codes 1 to 9 to fixed Chinese descriptions; 0, negatives and anything above 9 give the
     * empty string, never null.
     */
    private static String getReason(int stopReason) {
        if (stopReason == 1) {
            return "远程4G控制结束充电";
        } else if (stopReason == 2) {
            return "本地蓝牙控制结束充电";
        } else if (stopReason == 3) {
            return "一键启停按钮结束充电";
        } else if (stopReason == 4) {
            return "拔枪结束充电";
        } else if (stopReason == 5) {
            return "到达设定时间停止充电";
        } else if (stopReason == 6) {
            return "到达设定电量停止充电";
        } else if (stopReason == 7) {
            return "充满自动停止充电";
        } else if (stopReason == 8) {
            return "故障停止充电";
        } else if (stopReason == 9) {
            return "意外断电停止";
        } else {
            return "";
        }
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCauseIssue() {
        return causeIssue;
    }

    public void setCauseIssue(String causeIssue) {
        this.causeIssue = causeIssue;
    }

    public int getChargingMethod() {
        return chargingMethod;
    }

    public void setChargingMethod(int chargingMethod) {
        this.chargingMethod = chargingMethod;
    }

    public int getChargingParameters() {
        return chargingParameters;
    }

    public void setChargingParameters(int chargingParameters) {
        this.chargingParameters = chargingParameters;
    }

    public int getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(int electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOpenSource() {
        return openSource;
    }

    public void setOpenSource(int openSource) {
        this.openSource = openSource;
    }

    public int getOperatingMode() {
        return operatingMode;
    }

    public void setOperatingMode(int operatingMode) {
        this.operatingMode = operatingMode;
    }

    public int getOutageResults() {
        return outageResults;
    }

    public void setOutageResults(int outageResults) {
        this.outageResults = outageResults;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
