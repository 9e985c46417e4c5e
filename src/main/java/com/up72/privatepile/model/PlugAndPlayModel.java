/*
 * Carries one vehicle's plug-and-charge settings, owner and connector details between Android
 * components through Parcelable. writeToParcel and the protected Parcel constructor work as a
 * pair: the constructor must read the fields in exactly the order and encoding they were written.
 * CREATOR exposes that constructor to the framework. Each nullable Integer travels as a presence
 * byte followed by an int. The checked flag is kept in step with isOpen by its accessor pair.
 */
package com.up72.privatepile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlugAndPlayModel implements Parcelable {
    private String id;  //车辆主键ID
    private String bladeUserId;  //用户id
    private String realName;    //用户姓名
    private String brandValue;  //品牌值
    private String carType;      // 车型号
    private String carNumber;        // 车牌号
    private String vin;                // vin码
    private Integer isDefault;    //是否默认 0 否 1是
    private Integer isAttestation;   //是否认证 0 否 1 是
    private String vehicleOptionsCode; //特殊车配置  格式：123,234,456
    private String addTime;        //创建时间
    private Integer isDel;           //是否删除  0 未删除 1 删除
    private String delTime;         //删除时间
    private String delRemark;       //删除说明
    private Integer isOpen;//是否开启即插即充 1是
    private String connectorName;//设备终端名称
    private String connectorId;//设备接口
    private String connectorPower;//设备最大功率
    private String connectorType;//电量类型
    /**
     * This mirrors isOpen: isChecked() recomputes it from isOpen on every call, so changing the
     * field any other way has no lasting effect.
     */
    private boolean isChecked;


    /**
     * This is the only constructor declared, and CREATOR calls it. Each read must match
     * writeToParcel step for step, because Parcel data carries no field names. One missed or
     * reordered read shifts every later value.
     */
    protected PlugAndPlayModel(Parcel in) {
        id = in.readString();
        bladeUserId = in.readString();
        realName = in.readString();
        brandValue = in.readString();
        carType = in.readString();
        carNumber = in.readString();
        vin = in.readString();
        // A 0 byte means null, and no int follows it. For isDefault = 1 the writer emits byte 1
        // and then int 1, so this branch reads 1 back. For null it emits only byte 0.
        if (in.readByte() == 0) {
            isDefault = null;
        } else {
            isDefault = in.readInt();
        }
        if (in.readByte() == 0) {
            isAttestation = null;
        } else {
            isAttestation = in.readInt();
        }
        vehicleOptionsCode = in.readString();
        addTime = in.readString();
        if (in.readByte() == 0) {
            isDel = null;
        } else {
            isDel = in.readInt();
        }
        delTime = in.readString();
        delRemark = in.readString();
        if (in.readByte() == 0) {
            isOpen = null;
        } else {
            isOpen = in.readInt();
        }
        connectorName = in.readString();
        connectorId = in.readString();
        connectorPower = in.readString();
        connectorType = in.readString();
        // The flag is restored from the last byte, but isChecked() recomputes it from isOpen
        // anyway.
        isChecked = in.readByte() != 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR when rebuilding instances.
     * newArray supplies typed arrays for lists that are parceled.
     */
    public static final Creator<PlugAndPlayModel> CREATOR = new Creator<PlugAndPlayModel>() {
        @Override
        public PlugAndPlayModel createFromParcel(Parcel in) {
            return new PlugAndPlayModel(in);
        }

        @Override
        public PlugAndPlayModel[] newArray(int size) {
            return new PlugAndPlayModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBladeUserId() {
        return bladeUserId;
    }

    public void setBladeUserId(String bladeUserId) {
        this.bladeUserId = bladeUserId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBrandValue() {
        return brandValue;
    }

    public void setBrandValue(String brandValue) {
        this.brandValue = brandValue;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getIsAttestation() {
        return isAttestation;
    }

    public void setIsAttestation(Integer isAttestation) {
        this.isAttestation = isAttestation;
    }

    public String getVehicleOptionsCode() {
        return vehicleOptionsCode;
    }

    public void setVehicleOptionsCode(String vehicleOptionsCode) {
        this.vehicleOptionsCode = vehicleOptionsCode;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public String getDelRemark() {
        return delRemark;
    }

    public void setDelRemark(String delRemark) {
        this.delRemark = delRemark;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public String getConnectorName() {
        return connectorName;
    }

    public void setConnectorName(String connectorName) {
        this.connectorName = connectorName;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorPower() {
        return connectorPower;
    }

    public void setConnectorPower(String connectorPower) {
        this.connectorPower = connectorPower;
    }

    public String getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(String connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * Recomputes and stores the flag on each call. A null isOpen gives false without unboxing, 1
     * gives true, and any other value, such as 0 or 2, gives false.
     */
    public boolean isChecked() {
        isChecked = isOpen != null && isOpen == 1;
        return isChecked;
    }

    /**
     * Also writes isOpen, so the two fields agree and the change survives the next isChecked()
     * call and writeToParcel.
     */
    public void setChecked(boolean checked) {
        isOpen = checked ? 1 : 0;
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads back. A new field must
        // go in the same position in both methods.
        dest.writeString(id);
        dest.writeString(bladeUserId);
        dest.writeString(realName);
        dest.writeString(brandValue);
        dest.writeString(carType);
        dest.writeString(carNumber);
        dest.writeString(vin);
        // The presence byte lets null survive the round trip, since writeInt alone cannot carry
        // null.
        if (isDefault == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isDefault);
        }
        if (isAttestation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isAttestation);
        }
        dest.writeString(vehicleOptionsCode);
        dest.writeString(addTime);
        if (isDel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isDel);
        }
        dest.writeString(delTime);
        dest.writeString(delRemark);
        if (isOpen == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isOpen);
        }
        dest.writeString(connectorName);
        dest.writeString(connectorId);
        dest.writeString(connectorPower);
        dest.writeString(connectorType);
        // Stored as one byte, 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
