/*
 * Holds one snapshot of a charging pile's live readings: three integer status codes, measured
 * values kept as ready-made strings, and a current time as an int. It is a plain mutable bean with
 * no logic, and each getter returns what the matching setter last stored.
 */
package com.up72.privatepile.model;

public class BloothDataModel {

    /**
     * The three int status fields and curTime default to 0 until set, so a real 0 cannot be told
     * apart from a field that was never filled in.
     */
    private int workStatus;// 机器工作状态
    private int interfaceStatus;// 电子锁状态
    private int pileStatusLight;// 桩状态
    /**
     * Every String field starts as the empty string, so its getter returns "" rather than null
     * until a setter stores something else; setters accept null and store it as given.
     */
    private String curA = "";// 当前电流
    private String curV = "";// 当前电压
    private String totalKwh = "";// 总电量
    private String curKwh = "";// 当前电量
    private String workState = "";// 工作状态
    private String curPileWd = "";//  桩温度
    private String curBaoWd = "";// 抱箍温度
    private int curTime;// 当前时间
    private String startCdTime = ""; // 开始充电的标记
    /**
     * This is not derived from interfaceStatus, and nothing here keeps the code and its display
     * text in step, so both must be set together.
     */
    private String interfaceStatusStr = "";// 电子锁状态 (显示字符串)

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getStartCdTime() {
        return startCdTime;
    }

    public void setStartCdTime(String startCdTime) {
        this.startCdTime = startCdTime;
    }

    public int getInterfaceStatus() {
        return interfaceStatus;
    }

    public void setInterfaceStatus(int interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }

    public String getInterfaceStatusStr() {
        return interfaceStatusStr;
    }

    public void setInterfaceStatusStr(String interfaceStatusStr) {
        this.interfaceStatusStr = interfaceStatusStr;
    }

    public int getPileStatusLight() {
        return pileStatusLight;
    }

    public void setPileStatusLight(int pileStatusLight) {
        this.pileStatusLight = pileStatusLight;
    }

    public String getCurA() {
        return curA;
    }

    public void setCurA(String curA) {
        this.curA = curA;
    }

    public String getCurV() {
        return curV;
    }

    public void setCurV(String curV) {
        this.curV = curV;
    }

    public String getTotalKwh() {
        return totalKwh;
    }

    public void setTotalKwh(String totalKwh) {
        this.totalKwh = totalKwh;
    }

    public String getCurKwh() {
        return curKwh;
    }

    public void setCurKwh(String curKwh) {
        this.curKwh = curKwh;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getCurPileWd() {
        return curPileWd;
    }

    public void setCurPileWd(String curPileWd) {
        this.curPileWd = curPileWd;
    }

    public String getCurBaoWd() {
        return curBaoWd;
    }

    public void setCurBaoWd(String curBaoWd) {
        this.curBaoWd = curBaoWd;
    }

    public int getCurTime() {
        return curTime;
    }

    public void setCurTime(int curTime) {
        this.curTime = curTime;
    }
}
