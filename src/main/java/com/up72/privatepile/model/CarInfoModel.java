/*
 * Write-only holder of carBrand, carModel, carNo and vinCode: the setters fill the fields, and no
 * getter here reads them back.
 */
package com.up72.privatepile.model;

/**
 * Car part of the pile user request.
 */
public class CarInfoModel {
    private String carBrand;
    private String carModel;
    private String carNo;
    private String vinCode;

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
