package com.up72.privatepile.model;

/**
 * The app user handed to the private pile SDK; stored as JSON under "Key_UserModel".
 */
public class UserModel {
    public String mobile;
    public String nickName;
    public String fullName;
    public int gender;
    public String imgUrl;
    public String carBrands;
    public String carType;
    public String plate;
    public String vin;
    public UserInterfaceStyle userInterfaceStyle = UserInterfaceStyle.DARK;
    public UserType userType;
    public String pushId;
}
