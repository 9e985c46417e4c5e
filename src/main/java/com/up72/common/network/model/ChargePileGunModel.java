/*
 * Data holder for one charging pile's record. It carries station and location data, pricing,
 * flags, its connector and cost-strategy lists, and a nested parking-discount object. Values go in
 * through setters and come out through getters, and nothing is computed from them. To pass an
 * instance between Android components, writeToParcel flattens the fields into a Parcel in a fixed
 * sequence. Either CREATOR (through the protected Parcel constructor) or readFromParcel on an
 * existing instance then reads them back in that same sequence, and the nested objects travel
 * through their own Parcelable code.
 */
package com.up72.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so an instance can go through Java serialization or
 * an Android Parcel; the two paths are independent, and only the Parcel path depends on the field
 * sequence in writeToParcel.
 */
public class ChargePileGunModel implements Serializable,Parcelable {
    //充电站Id
    private String stationId;
    //添加时间
    private String addTime;
    //详细地址
    private String address;
    //电池余量
    private String balance;
    //可用充电时间
    private String buSineHours;
    //充电枪详情
    private String connectorInfos;
    //充电枪
    private List<ChargeConnectortDeviceInfoModel> connectorList;
    //计费策略数据
    private List<ChargeCostInfoModel> costStrategyItemList;
    //删除原因
    private String delRemark;
    //删除时间
    private String delTime;
    //电单价
    private Number electricityFees;
    //是否带锁
    private int equipmentHasLock;
    //充电桩Id
    private String equipmentId;
    //充电桩百度坐标（纬度）
    private Number equipmentLatBd09;
    //充电桩国测坐标（纬度）
    private Number equipmentLatGcj02;
    //充电桩百度坐标（经度）
    private Number equipmentLngBd09;
    //充电桩国测坐标（经度）
    private Number equipmentLngGcj02;
    //充电桩型号
    private String equipmentModel;
    //充电桩名称
    private String equipmentName;
    //充电桩类别
    private int equipmentType;
    //充电桩类型描述
    private String equipmentTypeStr;
    //主键
    private String id;
    //是否删除 1:是 0:否
    private int isDel;
    //是否支持无感充电 1:是 0:否
    private int isNoneInductive;
    /**
     * Plain int with no checks; in a Parcel it sits right after isNoneInductive and before
     * manufacturerId, and it stays 0 when never set.
     */
    private int isSynAgain;
    //设备生产商Id
    private String manufacturerId;
    //设备生产商名称
    private String manufacturerName;
    //源头方Id
    private String operatorId;
    //源头方充电站唯一标识
    private String operatorStationId;
    //原电单价
    private Number originalElectricityFees;
    //原服务费
    private Number originalServiceFees;
    //新能源停车优惠信息
    private ParkDiscountInfoModel parkDiscountInfo;
    /**
     * Kept as a String, unlike serviceFees and electricityFees which are Number, so it is written
     * with writeString rather than writeSerializable.
     */
    private String parkFee;
    //充电功率
    private Number power;
    //生产日期
    private String productionDate;
    //服务费
    private Number serviceFees;
    //充电站名称
    private String stationName;
    //第三方平台充电站Id
    private String thirdStationId;
    //充电站更新时间
    private String updateTime;

    /**
     * The getters and setters below store and return field references directly, with no checks or
     * copying; unset String, Number, List and object fields read back as null and int fields as 0.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBuSineHours() {
        return buSineHours;
    }

    public void setBuSineHours(String buSineHours) {
        this.buSineHours = buSineHours;
    }

    /**
     * Separate from connectorList: a String stored and parceled as-is, never parsed into the list
     * here.
     */
    public String getConnectorInfos() {
        return connectorInfos;
    }

    public void setConnectorInfos(String connectorInfos) {
        this.connectorInfos = connectorInfos;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this model;
     * after a Parcel round trip it is a new ArrayList built from the parcel.
     */
    public List<ChargeConnectortDeviceInfoModel> getConnectorList() {
        return connectorList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here and in the next
     * writeToParcel.
     */
    public void setConnectorList(List<ChargeConnectortDeviceInfoModel> connectorList) {
        this.connectorList = connectorList;
    }

    public List<ChargeCostInfoModel> getCostStrategyItemList() {
        return costStrategyItemList;
    }

    public void setCostStrategyItemList(List<ChargeCostInfoModel> costStrategyItemList) {
        this.costStrategyItemList = costStrategyItemList;
    }

    public String getDelRemark() {
        return delRemark;
    }

    public void setDelRemark(String delRemark) {
        this.delRemark = delRemark;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    /**
     * Number is abstract, so the concrete type is whatever was set or deserialized; read prices
     * through doubleValue or similar rather than casting to one subclass.
     */
    public Number getElectricityFees() {
        return electricityFees;
    }

    public void setElectricityFees(Number electricityFees) {
        this.electricityFees = electricityFees;
    }

    public int getEquipmentHasLock() {
        return equipmentHasLock;
    }

    public void setEquipmentHasLock(int equipmentHasLock) {
        this.equipmentHasLock = equipmentHasLock;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    /**
     * The four coordinate fields hold the same point in two systems, BD-09 and GCJ-02, each as
     * separate latitude and longitude values; nothing in this class converts between them or
     * checks that they agree.
     */
    public Number getEquipmentLatBd09() {
        return equipmentLatBd09;
    }

    public void setEquipmentLatBd09(Number equipmentLatBd09) {
        this.equipmentLatBd09 = equipmentLatBd09;
    }

    public Number getEquipmentLatGcj02() {
        return equipmentLatGcj02;
    }

    public void setEquipmentLatGcj02(Number equipmentLatGcj02) {
        this.equipmentLatGcj02 = equipmentLatGcj02;
    }

    public Number getEquipmentLngBd09() {
        return equipmentLngBd09;
    }

    public void setEquipmentLngBd09(Number equipmentLngBd09) {
        this.equipmentLngBd09 = equipmentLngBd09;
    }

    public Number getEquipmentLngGcj02() {
        return equipmentLngGcj02;
    }

    public void setEquipmentLngGcj02(Number equipmentLngGcj02) {
        this.equipmentLngGcj02 = equipmentLngGcj02;
    }

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentTypeStr() {
        return equipmentTypeStr;
    }

    public void setEquipmentTypeStr(String equipmentTypeStr) {
        this.equipmentTypeStr = equipmentTypeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No range check: any int is accepted and carried through the Parcel unchanged, even though
     * only 1 and 0 are described.
     */
    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsNoneInductive() {
        return isNoneInductive;
    }

    public void setIsNoneInductive(int isNoneInductive) {
        this.isNoneInductive = isNoneInductive;
    }

    public int getIsSynAgain() {
        return isSynAgain;
    }

    public void setIsSynAgain(int isSynAgain) {
        this.isSynAgain = isSynAgain;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorStationId() {
        return operatorStationId;
    }

    public void setOperatorStationId(String operatorStationId) {
        this.operatorStationId = operatorStationId;
    }

    /**
     * Original and current fees are independent fields; nothing here derives one from the other or
     * compares them.
     */
    public Number getOriginalElectricityFees() {
        return originalElectricityFees;
    }

    public void setOriginalElectricityFees(Number originalElectricityFees) {
        this.originalElectricityFees = originalElectricityFees;
    }

    public Number getOriginalServiceFees() {
        return originalServiceFees;
    }

    public void setOriginalServiceFees(Number originalServiceFees) {
        this.originalServiceFees = originalServiceFees;
    }

    /**
     * May return null when no discount info was set or when null was parceled, since
     * writeParcelable and readParcelable round-trip a null.
     */
    public ParkDiscountInfoModel getParkDiscountInfo() {
        return parkDiscountInfo;
    }

    public void setParkDiscountInfo(ParkDiscountInfoModel parkDiscountInfo) {
        this.parkDiscountInfo = parkDiscountInfo;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public Number getPower() {
        return power;
    }

    public void setPower(Number power) {
        this.power = power;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public Number getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(Number serviceFees) {
        this.serviceFees = serviceFees;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getThirdStationId() {
        return thirdStationId;
    }

    public void setThirdStationId(String thirdStationId) {
        this.thirdStationId = thirdStationId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a one-line debug string: String fields are wrapped in single quotes, Number and int
     * fields are not, and the lists and parkDiscountInfo use their own toString. For example, a
     * null addTime prints as addTime='null', while a null power prints as power=null.
     */
    @Override
    public String toString() {
        return "ChargePileGunModel{" +
                "addTime='" + addTime + '\'' +
                ", address='" + address + '\'' +
                ", balance='" + balance + '\'' +
                ", buSineHours='" + buSineHours + '\'' +
                ", connectorInfos='" + connectorInfos + '\'' +
                ", connectorList=" + connectorList +
                ", costStrategyItemList=" + costStrategyItemList +
                ", delRemark='" + delRemark + '\'' +
                ", delTime='" + delTime + '\'' +
                ", electricityFees=" + electricityFees +
                ", equipmentHasLock=" + equipmentHasLock +
                ", equipmentId='" + equipmentId + '\'' +
                ", equipmentLatBd09=" + equipmentLatBd09 +
                ", equipmentLatGcj02=" + equipmentLatGcj02 +
                ", equipmentLngBd09=" + equipmentLngBd09 +
                ", equipmentLngGcj02=" + equipmentLngGcj02 +
                ", equipmentModel='" + equipmentModel + '\'' +
                ", equipmentName='" + equipmentName + '\'' +
                ", equipmentType=" + equipmentType +
                ", equipmentTypeStr='" + equipmentTypeStr + '\'' +
                ", id='" + id + '\'' +
                ", isDel=" + isDel +
                ", isNoneInductive=" + isNoneInductive +
                ", isSynAgain=" + isSynAgain +
                ", manufacturerId='" + manufacturerId + '\'' +
                ", manufacturerName='" + manufacturerName + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", operatorStationId='" + operatorStationId + '\'' +
                ", originalElectricityFees=" + originalElectricityFees +
                ", originalServiceFees=" + originalServiceFees +
                ", parkDiscountInfo=" + parkDiscountInfo +
                ", parkFee='" + parkFee + '\'' +
                ", power=" + power +
                ", productionDate='" + productionDate + '\'' +
                ", serviceFees=" + serviceFees +
                ", stationName='" + stationName + '\'' +
                ", thirdStationId='" + thirdStationId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the parceled fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 38 values in a fixed sequence that the Parcel constructor and readFromParcel read
     * back one for one. A Parcel carries no field names, so adding, removing or reordering a write
     * without the matching read in both places shifts every later value and mis-reads or fails.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addTime);
        dest.writeString(this.address);
        dest.writeString(this.balance);
        dest.writeString(this.buSineHours);
        dest.writeString(this.connectorInfos);
        // writeTypedList writes a null list as a -1 length, which createTypedArrayList on the
        // reading side turns back into null; each element is written through its own
        // writeToParcel.
        dest.writeTypedList(this.connectorList);
        dest.writeTypedList(this.costStrategyItemList);
        dest.writeString(this.delRemark);
        dest.writeString(this.delTime);
        // Number fields go through Java serialization, which records the concrete class; boxed
        // types such as Integer and Double, and BigDecimal, are Serializable, and the reader casts
        // the result back to Number. A null value round-trips as null.
        dest.writeSerializable(this.electricityFees);
        // Primitive ints cannot be null, so no null marker is written for them.
        dest.writeInt(this.equipmentHasLock);
        dest.writeString(this.equipmentId);
        dest.writeSerializable(this.equipmentLatBd09);
        dest.writeSerializable(this.equipmentLatGcj02);
        dest.writeSerializable(this.equipmentLngBd09);
        dest.writeSerializable(this.equipmentLngGcj02);
        dest.writeString(this.equipmentModel);
        dest.writeString(this.equipmentName);
        dest.writeInt(this.equipmentType);
        dest.writeString(this.equipmentTypeStr);
        dest.writeString(this.id);
        dest.writeInt(this.isDel);
        dest.writeInt(this.isNoneInductive);
        dest.writeInt(this.isSynAgain);
        dest.writeString(this.manufacturerId);
        dest.writeString(this.manufacturerName);
        dest.writeString(this.operatorId);
        dest.writeString(this.operatorStationId);
        dest.writeSerializable(this.originalElectricityFees);
        dest.writeSerializable(this.originalServiceFees);
        // writeParcelable records the class name before the object's data and passes flags down to
        // the nested writeToParcel; a null parkDiscountInfo writes only a null marker.
        dest.writeParcelable(this.parkDiscountInfo, flags);
        dest.writeString(this.parkFee);
        dest.writeSerializable(this.power);
        dest.writeString(this.productionDate);
        dest.writeSerializable(this.serviceFees);
        dest.writeString(this.stationName);
        dest.writeString(this.thirdStationId);
        dest.writeString(this.updateTime);
    }

    /**
     * Refills this existing instance from a Parcel, replacing every parceled field. The Parcel
     * must be positioned at the start of data produced by writeToParcel, and these reads mirror
     * the Parcel constructor line for line, so the two must be changed together.
     */
    public void readFromParcel(Parcel source) {
        this.addTime = source.readString();
        this.address = source.readString();
        this.balance = source.readString();
        this.buSineHours = source.readString();
        this.connectorInfos = source.readString();
        // The element type's CREATOR rebuilds each connector, and a -1 length yields null rather
        // than an empty list.
        this.connectorList = source.createTypedArrayList(ChargeConnectortDeviceInfoModel.CREATOR);
        this.costStrategyItemList = source.createTypedArrayList(ChargeCostInfoModel.CREATOR);
        this.delRemark = source.readString();
        this.delTime = source.readString();
        // readSerializable returns Object, hence the cast; the stored concrete subclass is kept.
        this.electricityFees = (Number) source.readSerializable();
        this.equipmentHasLock = source.readInt();
        this.equipmentId = source.readString();
        this.equipmentLatBd09 = (Number) source.readSerializable();
        this.equipmentLatGcj02 = (Number) source.readSerializable();
        this.equipmentLngBd09 = (Number) source.readSerializable();
        this.equipmentLngGcj02 = (Number) source.readSerializable();
        this.equipmentModel = source.readString();
        this.equipmentName = source.readString();
        this.equipmentType = source.readInt();
        this.equipmentTypeStr = source.readString();
        this.id = source.readString();
        this.isDel = source.readInt();
        this.isNoneInductive = source.readInt();
        this.isSynAgain = source.readInt();
        this.manufacturerId = source.readString();
        this.manufacturerName = source.readString();
        this.operatorId = source.readString();
        this.operatorStationId = source.readString();
        this.originalElectricityFees = (Number) source.readSerializable();
        this.originalServiceFees = (Number) source.readSerializable();
        // The class loader lets readParcelable resolve the class name written by writeParcelable
        // and reach that class's CREATOR.
        this.parkDiscountInfo = source.readParcelable(ParkDiscountInfoModel.class.getClassLoader());
        this.parkFee = source.readString();
        this.power = (Number) source.readSerializable();
        this.productionDate = source.readString();
        this.serviceFees = (Number) source.readSerializable();
        this.stationName = source.readString();
        this.thirdStationId = source.readString();
        this.updateTime = source.readString();
    }

    /**
     * Creates an instance with all reference fields null and all int fields 0, to be filled by
     * setters or by readFromParcel.
     */
    public ChargePileGunModel() {
    }

    /**
     * Used by CREATOR to build a fresh instance; reads the same sequence as readFromParcel.
     */
    protected ChargePileGunModel(Parcel in) {
        this.addTime = in.readString();
        this.address = in.readString();
        this.balance = in.readString();
        this.buSineHours = in.readString();
        this.connectorInfos = in.readString();
        this.connectorList = in.createTypedArrayList(ChargeConnectortDeviceInfoModel.CREATOR);
        this.costStrategyItemList = in.createTypedArrayList(ChargeCostInfoModel.CREATOR);
        this.delRemark = in.readString();
        this.delTime = in.readString();
        this.electricityFees = (Number) in.readSerializable();
        this.equipmentHasLock = in.readInt();
        this.equipmentId = in.readString();
        this.equipmentLatBd09 = (Number) in.readSerializable();
        this.equipmentLatGcj02 = (Number) in.readSerializable();
        this.equipmentLngBd09 = (Number) in.readSerializable();
        this.equipmentLngGcj02 = (Number) in.readSerializable();
        this.equipmentModel = in.readString();
        this.equipmentName = in.readString();
        this.equipmentType = in.readInt();
        this.equipmentTypeStr = in.readString();
        this.id = in.readString();
        this.isDel = in.readInt();
        this.isNoneInductive = in.readInt();
        this.isSynAgain = in.readInt();
        this.manufacturerId = in.readString();
        this.manufacturerName = in.readString();
        this.operatorId = in.readString();
        this.operatorStationId = in.readString();
        this.originalElectricityFees = (Number) in.readSerializable();
        this.originalServiceFees = (Number) in.readSerializable();
        this.parkDiscountInfo = in.readParcelable(ParkDiscountInfoModel.class.getClassLoader());
        this.parkFee = in.readString();
        this.power = (Number) in.readSerializable();
        this.productionDate = in.readString();
        this.serviceFees = (Number) in.readSerializable();
        this.stationName = in.readString();
        this.thirdStationId = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, including elements of typed lists.
     */
    public static final Parcelable.Creator<ChargePileGunModel> CREATOR = new Parcelable.Creator<ChargePileGunModel>() {
        @Override
        public ChargePileGunModel createFromParcel(Parcel source) {
            return new ChargePileGunModel(source);
        }

        @Override
        public ChargePileGunModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ChargePileGunModel[size];
        }
    };
}
