/*
 * Has setters only and no getters. It carries the account fields that go out as the user part of
 * PileUserInfoModel, and code that never calls a setter leaves that field null.
 */
package com.up72.privatepile.model;

/**
 * Account part of the pile user request.
 */
public class UserInfoModel {
    private String account;
    private String name;
    private String phone;
    private String sex;
    private String avatar;
    /**
     * Money is held as text, with no number check here.
     */
    private String money;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
