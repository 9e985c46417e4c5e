/*
 * Holds one charging device record as seen by a user: account fields, device and gun status codes,
 * live charging readings, Bluetooth pairing fields, a reservation and nested exception info. It is
 * a plain bean of paired getters and setters with no logic. Values pass through unchanged, and
 * nothing here checks a status code against the ranges given in the field notes. Gson keys come
 * from the field names, not the accessor names. Many String fields start as empty strings and
 * pileStatus starts at -1, so a new object, or one Gson fills through the implicit no-arg
 * constructor, keeps those values for any absent key.
 */
package com.up72.privatepile.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设备模型
 */
public class PileUserModel {
    /**
     * Because of the empty-string defaults here and below, getters return "" until something
     * replaces them. A setter or an explicit JSON null can still store null, so callers cannot
     * assume these are non-null.
     */
    private String id = "";
    private String createUser = "";
    private String createTime = "";
    private String updateUser = "";
    private String updateTime = "";
    /**
     * The int flags such as status, isDeleted and remove default to 0, so a missing value reads
     * the same as a received 0.
     */
    private int status;
    private int isDeleted;
    /**
     * Unlike its neighbours, this field has no initializer and stays null until it is set.
     */
    private String tenantId;
    private String account = "";
    private String name = "";
    private String avatar = "";
    private int sex;
    private String roleId = "";
    private String deptId = "";
    private int remove;
    private String phone = "";
    private String equipmentId = "";   //设备编号
    private int workStatus;
    /**
     * This field is kept apart from the int interfaceStatus field. No code here derives one from
     * the other, so a caller that reads both must set both.
     */
    private String interfaceStatusStr = ""; //只含有0001、0002、0003、0004、0005、0006、0007
    private String connector = "";
    private String connectorStatus = "";
    private String nickName = "";
    private String userId = "";
    /**
     * Gson accepts either the key shareStatus or the key isShare for this field, and it writes the
     * field back only as shareStatus.
     */
    @SerializedName(alternate = "isShare", value = "shareStatus")
    private int shareStatus;
    /**
     * This is a String code, so compare it with string values such as "0" and not with ints.
     */
    private String checkStatus = "";  //就是Equipment的status 未接入 空闲 预约 已锁定 充电 完成 故障，值为"0"\"1"\"2"\"3"\"4"\"5"\"6"
    private String carStatus = "";  //连接状态  连接 未连接
    private String chargeStatus = "";  // 充电状态   0 未充电 1 充电中
    private String autoChargeSuccess = "";  //重连成功与否
    private String isTiming = ""; //定时状态   0不是定时1是定时
    private String pwd = "";
    private String consumerHotline = "";
    private int deptCode;
    private String deptName = "";
    private String pileStatusStr = "";  // 枪的状态，只含有0001、0002、0003，代表连接遗失、已连接、充电中
    /**
     * This starts at -1 rather than the int default 0. A record whose JSON omits pileStatus
     * therefore still reads -1, which differs from a received 0.
     */
    private int pileStatus = -1;
    /**
     * The live charging readings are raw Strings with no initializer. They are null until set, and
     * any numeric use must parse them and handle null.
     */
    private String chargeDischargeVoltage;
    private String chargeDischargeElectricCurrent;
    private String chargingTime;
    private String thisElectricity;
    private String thisPower;
    private String errorCodeMessage;
    private int pileStatusLight; //1 空闲未完成 2 空闲完成 3充电未完成 4 弹灭故障
    private int interfaceStatus; //桩级状态（逻辑字段） 0 无  1表示空闲中 2工作中
    private int doorStatus;
    private int gunStatus;

    /**
     * Both nested objects start null. Gson fills them only when the keys reservationInfo and
     * chargingExceptionInfo are present.
     */
    private DevAppointmentTimeModel reservationInfo;
    //设备异常信息
    private ExceptionInfo chargingExceptionInfo;

    /**
     * The accessors are named for exceptionInfo, but the backing field, and so Gson's default key,
     * is chargingExceptionInfo.
     */
    public ExceptionInfo getExceptionInfo() {
        return chargingExceptionInfo;
    }

    /**
     * Replaces the whole nested object. Passing null clears any exception data the record carried.
     */
    public void setExceptionInfo(ExceptionInfo chargingExceptionInfo) {
        this.chargingExceptionInfo = chargingExceptionInfo;
    }

    public DevAppointmentTimeModel getReservationInfo() {
        return reservationInfo;
    }

    public void setReservationInfo(DevAppointmentTimeModel reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public String getChargeDischargeElectricCurrent() {
        return chargeDischargeElectricCurrent;
    }

    public void setChargeDischargeElectricCurrent(String chargeDischargeElectricCurrent) {
        this.chargeDischargeElectricCurrent = chargeDischargeElectricCurrent;
    }

    public String getChargeDischargeVoltage() {
        return chargeDischargeVoltage;
    }

    public void setChargeDischargeVoltage(String chargeDischargeVoltage) {
        this.chargeDischargeVoltage = chargeDischargeVoltage;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }

    public String getThisElectricity() {
        return thisElectricity;
    }

    public void setThisElectricity(String thisElectricity) {
        this.thisElectricity = thisElectricity;
    }

    public String getThisPower() {
        return thisPower;
    }

    public void setThisPower(String thisPower) {
        this.thisPower = thisPower;
    }

    public String getErrorCodeMessage() {
        return errorCodeMessage;
    }

    public void setErrorCodeMessage(String errorCodeMessage) {
        this.errorCodeMessage = errorCodeMessage;
    }

    /**
     * Returns -1 when nothing has assigned this field; see the field initializer.
     */
    public int getPileStatus() {
        return pileStatus;
    }

    public void setPileStatus(int pileStatus) {
        this.pileStatus = pileStatus;
    }

    public String getPileStatusStr() {
        return pileStatusStr;
    }

    public void setPileStatusStr(String pileStatusStr) {
        this.pileStatusStr = pileStatusStr;
    }

    public int getPileStatusLight() {
        return pileStatusLight;
    }

    public void setPileStatusLight(int pileStatusLight) {
        this.pileStatusLight = pileStatusLight;
    }

    /**
     * These Bluetooth fields are declared apart from the others but follow the same empty-string
     * default, so an unpaired record reads "" for each.
     */
    private String macPath = "";
    private String bluetoothName = "";
    private String bluetoothPassword = "";

    //setter
    public void setId(String id) {
        // Like every setter here, this stores the argument as given, including null or an empty
        // string.
        this.id = id;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The value is stored as given; no check here limits it to 0 or 1.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setRemove(int remove) {
        this.remove = remove;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public void setConnectorStatus(String connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setAutoChargeSuccess(String autoChargeSuccess) {
        this.autoChargeSuccess = autoChargeSuccess;
    }

    public void setIsTiming(String isTiming) {
        this.isTiming = isTiming;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setConsumerHotline(String consumerHotline) {
        this.consumerHotline = consumerHotline;
    }

    public void setDeptCode(int deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setMacPath(String macPath) {
        this.macPath = macPath;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothPassword(String bluetoothPassword) {
        this.bluetoothPassword = bluetoothPassword;
    }

    /**
     * Setting this does not update interfaceStatusStr, and setting that field does not update this
     * one.
     */
    public void setInterfaceStatus(int interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }

    public void setInterfaceStatusStr(String interfaceStatusStr) {
        this.interfaceStatusStr = interfaceStatusStr;
    }

    //getter
    public String getId() {
        return id;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getDeptId() {
        return deptId;
    }

    public int getRemove() {
        return remove;
    }

    public String getPhone() {
        return phone;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    /**
     * Returns 0 when the field was never set, the same as the documented value 0.
     */
    public int getInterfaceStatus() {
        return interfaceStatus;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    /**
     * doorStatus and gunStatus default to 0 and are only changed through their setters or
     * deserialization.
     */
    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    public String getConnector() {
        return connector;
    }

    public String getConnectorStatus() {
        return connectorStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The value comes from whichever of shareStatus or isShare the JSON supplied.
     */
    public int getShareStatus() {
        return shareStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public int getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(int gunStatus) {
        this.gunStatus = gunStatus;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getAutoChargeSuccess() {
        return autoChargeSuccess;
    }

    public String getIsTiming() {
        return isTiming;
    }

    public String getPwd() {
        return pwd;
    }

    public String getConsumerHotline() {
        return consumerHotline;
    }

    /**
     * This is the raw code string as received; no parsing happens here.
     */
    public String getInterfaceStatusStr() {
        return interfaceStatusStr;
    }

    public int getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getMacPath() {
        return macPath;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothPassword() {
        return bluetoothPassword;
    }

    /***设备异常类  异常信息类加于设备实体内*/
    public class ExceptionInfo {
        /**
         * ExceptionInfo is a non-static inner class, so code that builds one needs an enclosing
         * PileUserModel, as in model.new ExceptionInfo(). This field is a boxed Boolean that can
         * be null, and unboxing it in a condition throws NullPointerException when it is unset.
         */
        private Boolean exception;
        private String exceptionType;
        /**
         * Despite its type name, this holds a plain inner class with two String fields, not a Java
         * enum. Its accessors say exceptionStatusEnum, while Gson keys it by this field's name.
         */
        private ExceptionStatusEnum chargingExceptionStatusEnum;

        /**
         * Can return null, so test for null before treating the result as true or false.
         */
        public Boolean getException() {
            return exception;
        }

        public void setException(Boolean anException) {
            exception = anException;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String anExceptionType) {
            exceptionType = anExceptionType;
        }

        public ExceptionStatusEnum getExceptionStatusEnum() {
            return chargingExceptionStatusEnum;
        }

        public void setExceptionStatusEnum(ExceptionStatusEnum anExceptionStatusEnum) {
            chargingExceptionStatusEnum = anExceptionStatusEnum;
        }

        /**
         * This class is nested one level deeper, so creating one in code needs an ExceptionInfo
         * instance. Both of its Strings start null.
         */
        public class ExceptionStatusEnum {
            private String START_CHARGING_EXP;//启动充电异常
            private String END_CHARGING_EXP;//停止充电异常

            public String getSTART_CHARGING_EXP() {
                return START_CHARGING_EXP;
            }

            public void setSTART_CHARGING_EXP(String START_CHARGING_EXP) {
                this.START_CHARGING_EXP = START_CHARGING_EXP;
            }

            /**
             * Returns null until the setter runs or deserialization fills the field.
             */
            public String getEND_CHARGING_EXP() {
                return END_CHARGING_EXP;
            }

            public void setEND_CHARGING_EXP(String END_CHARGING_EXP) {
                this.END_CHARGING_EXP = END_CHARGING_EXP;
            }
        }
    }
}
