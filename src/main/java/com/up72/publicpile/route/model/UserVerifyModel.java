/*
 * Holds the result of a user verification check: a message, a status text and an int status code,
 * plus order, pile, platform and command identifiers and a redirect address. The string fields
 * start empty, so the getters return non-null unless a setter is given null.
 */
package com.up72.publicpile.route.model;

public class UserVerifyModel {

    /**
     * msg : 实名认证未通过，不允许充电
     * statusStr : 验证失败
     * status : 48
     */

    public UserVerifyModel() {
    }

    private String msg = "";
    private String statusStr = "";
    /**
     * Defaults to 0 when the data carries no status.
     */
    private int status;
    private String orderId = "";
    private String pileCode = "";
    private String platformId = "";
    private String commandId = "";
    private String redirectUrl = "";

    public String getMsg() {
        return msg;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getRedirectUrl() {
        // redirectUrl has no setter, so in this class it keeps its empty default unless the field
        // is written through reflection.
        return redirectUrl;
    }
}
