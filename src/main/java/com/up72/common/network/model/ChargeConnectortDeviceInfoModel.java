/*
 * Holds one connector of a charging device as a data model, plus a client-side selection flag. It
 * can be passed between Android components either as a Parcel or through Java serialization. The
 * Parcel constructor, readFromParcel and writeToParcel all handle the same eleven fields in the
 * same order: connectorHasLock as an int, nine strings, then selectStatus as one byte. All three
 * must change together, because adding, removing or reordering a field in one of them shifts every
 * later read. toString lists all eleven fields.
 */
package com.up72.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * No field is transient, so Java serialization also carries selectStatus. With no serialVersionUID
 * declared, the JVM computes one from the class shape, so changing the fields changes it.
 */
public class ChargeConnectortDeviceInfoModel implements Serializable,Parcelable {
    /**
     * connectorHasLock : 2
     * connectorId : 1702654964401606657
     * connectorName : 1#
     * equipmentType : 80000003
     * id : 1702654964401606657
     * lockMsg : string
     * lockMsgMobile : string
     * lockState : 1
     * state : 0
     * stateStr : string
     */

    private int connectorHasLock;//枪是否有车 1：没有 2：有
    private String connectorId;
    private String connectorName;
    private String equipmentType;//设备类型:10000001 80000003 8000000C
    private String id;
    private String lockMsg;//锁枪失败是返回用户看到的提示信息
    private String lockMsgMobile;//锁枪失败是返回用户看到的提示信息
    /**
     * lockState is a String, so checks against its codes must compare strings such as "1", not
     * ints.
     */
    private String lockState;//0:未锁枪//1:已锁枪
    /**
     * state is also a String code, while stateStr is a separate text field sent with it.
     */
    private String state;//"应该是创建/ 预约 / 充电 / 故障 / 离线 / 停用 / 禁用 \r\n0 : 离线\r\n1 : 可用\r\n2 : 占用\r\n3 : 恒流充电-锁枪\r\n4 : 浮充中\n5：预约未充电（未用）\r\n6 : 恒流充电\r\n7 : 已充满\r\n8 : 拔枪\r\n9 : 正在进水\r\n10 : 正在投剂\r\n11 :清洗中\r\n12 : 按钮投剂\r\n13 : 正在洗车\r\n14 : 结束加水\r\n15 : 加水间歇\r\n16 : 结束进水\r\n17 : 结束投剂\r\n18 : 漂洗中\r\n19 : 结束清洗\r\n20 : 等待台架"
    private String stateStr;

    public ChargeConnectortDeviceInfoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any string written as null
     * comes back as null.
     */
    protected ChargeConnectortDeviceInfoModel(Parcel in) {
        connectorHasLock = in.readInt();
        connectorId = in.readString();
        connectorName = in.readString();
        equipmentType = in.readString();
        id = in.readString();
        lockMsg = in.readString();
        lockMsgMobile = in.readString();
        lockState = in.readString();
        state = in.readString();
        stateStr = in.readString();
        // Read last, to match the final writeByte. Any non-zero byte counts as selected.
        selectStatus = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ChargeConnectortDeviceInfoModel> CREATOR = new Creator<ChargeConnectortDeviceInfoModel>() {
        @Override
        public ChargeConnectortDeviceInfoModel createFromParcel(Parcel in) {
            return new ChargeConnectortDeviceInfoModel(in);
        }

        @Override
        public ChargeConnectortDeviceInfoModel[] newArray(int size) {
            return new ChargeConnectortDeviceInfoModel[size];
        }
    };

    /**
     * Field initializers run before the constructor body, so the Parcel constructor's readByte
     * still overrides this default of false.
     */
    private boolean selectStatus = false;//链接的选中状态
    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getConnectorHasLock() {
        return connectorHasLock;
    }

    public void setConnectorHasLock(int connectorHasLock) {
        this.connectorHasLock = connectorHasLock;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorName() {
        return connectorName;
    }

    public void setConnectorName(String connectorName) {
        this.connectorName = connectorName;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockMsg() {
        return lockMsg;
    }

    public void setLockMsg(String lockMsg) {
        this.lockMsg = lockMsg;
    }

    public String getLockMsgMobile() {
        return lockMsgMobile;
    }

    public void setLockMsgMobile(String lockMsgMobile) {
        this.lockMsgMobile = lockMsgMobile;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    @Override
    public String toString() {
        return "ChargeConnectortDeviceInfoModel{" +
                "connectorHasLock=" + connectorHasLock +
                ", connectorId='" + connectorId + '\'' +
                ", connectorName='" + connectorName + '\'' +
                ", equipmentType='" + equipmentType + '\'' +
                ", id='" + id + '\'' +
                ", lockMsg='" + lockMsg + '\'' +
                ", lockMsgMobile='" + lockMsgMobile + '\'' +
                ", lockState='" + lockState + '\'' +
                ", state='" + state + '\'' +
                ", stateStr='" + stateStr + '\'' +
                ", selectStatus=" + selectStatus +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout that both readers rely on.
        dest.writeInt(this.connectorHasLock);
        dest.writeString(this.connectorId);
        dest.writeString(this.connectorName);
        dest.writeString(this.equipmentType);
        dest.writeString(this.id);
        dest.writeString(this.lockMsg);
        dest.writeString(this.lockMsgMobile);
        dest.writeString(this.lockState);
        dest.writeString(this.state);
        dest.writeString(this.stateStr);
        dest.writeByte(this.selectStatus ? (byte) 1 : (byte) 0);
    }


    /**
     * Refills an existing instance using the same layout as the constructor. CREATOR does not call
     * it, so it is only used when invoked directly.
     */
    public void readFromParcel(Parcel source) {
        this.connectorHasLock = source.readInt();
        this.connectorId = source.readString();
        this.connectorName = source.readString();
        this.equipmentType = source.readString();
        this.id = source.readString();
        this.lockMsg = source.readString();
        this.lockMsgMobile = source.readString();
        this.lockState = source.readString();
        this.state = source.readString();
        this.stateStr = source.readString();
        this.selectStatus = source.readByte() != 0;
    }
}
