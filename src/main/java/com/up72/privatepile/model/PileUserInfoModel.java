package com.up72.privatepile.model;

/**
 * Body of the pile user request: the user, the car and the operator.
 */
public class PileUserInfoModel {
    private UserInfoModel user;
    private CarInfoModel car;
    private String operatorId;

    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public void setCar(CarInfoModel car) {
        this.car = car;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
