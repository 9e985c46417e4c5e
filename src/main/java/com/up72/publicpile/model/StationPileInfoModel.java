/*
 * Carries the status and readings of one station pile connector and moves them between Android
 * components through a Parcel. writeToParcel flattens every field in a fixed order and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. Nullable Integer and Double fields travel as a presence byte followed by the value,
 * the Boolean as one tri-state byte, and Strings directly. Apart from that, the getters and
 * setters are plain field access with no checks.
 */
package com.up72.publicpile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationPileInfoModel implements Parcelable {
    private String operatorStationPileConnectorId;
    /**
     * The numeric and boolean fields are wrapper types and can be null; the parcel code preserves
     * null separately from 0 or false.
     */
    private Integer status;
    private String statusStr;
    private String statusCircleColor;
    private String statusFontColor;
    private String pileNo;
    private String pileType;
    private String pileModel;
    private Boolean showSoc;
    private String actualSoc;
    private String actualCurrentA;
    private String actualVoltageV;
    private Integer voltageUpperLimits;
    private Integer voltageLowerLimits;
    private Integer curRent;
    private Double power;
    private Integer stationHasArcfoxDevice;
    private String arcfoxSpotExpirationDate;
    private Integer appointmentChargeStatus;
    private String appointmentChargeDetail;
    /**
     * isJumpToDetail is an Integer, not a Boolean, so it travels with the same presence-byte
     * scheme as the other Integer fields.
     */
    private Integer isJumpToDetail;
    private String appointmentChargeId;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading one field too many or
     * too few shifts every later read onto the wrong bytes, so a new field must be added at the
     * same position in both methods.
     */
    protected StationPileInfoModel(Parcel in) {
        operatorStationPileConnectorId = in.readString();
        // A leading byte of 0 means the writer had null and wrote no int, so nothing more is read;
        // any other value means an int follows.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        statusStr = in.readString();
        statusCircleColor = in.readString();
        statusFontColor = in.readString();
        pileNo = in.readString();
        pileType = in.readString();
        pileModel = in.readString();
        byte tmpShowSoc = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and anything else gives false,
        // so the 2 written for false comes back as false.
        showSoc = tmpShowSoc == 0 ? null : tmpShowSoc == 1;
        actualSoc = in.readString();
        actualCurrentA = in.readString();
        actualVoltageV = in.readString();
        if (in.readByte() == 0) {
            voltageUpperLimits = null;
        } else {
            voltageUpperLimits = in.readInt();
        }
        if (in.readByte() == 0) {
            voltageLowerLimits = null;
        } else {
            voltageLowerLimits = in.readInt();
        }
        if (in.readByte() == 0) {
            curRent = null;
        } else {
            curRent = in.readInt();
        }
        // power is the only field carried as a double, so its presence byte is followed by
        // readDouble rather than readInt.
        if (in.readByte() == 0) {
            power = null;
        } else {
            power = in.readDouble();
        }
        if (in.readByte() == 0) {
            stationHasArcfoxDevice = null;
        } else {
            stationHasArcfoxDevice = in.readInt();
        }
        arcfoxSpotExpirationDate = in.readString();
        if (in.readByte() == 0) {
            appointmentChargeStatus = null;
        } else {
            appointmentChargeStatus = in.readInt();
        }
        appointmentChargeDetail = in.readString();
        if (in.readByte() == 0) {
            isJumpToDetail = null;
        } else {
            isJumpToDetail = in.readInt();
        }
        // appointmentChargeId is read last because it was written last.
        appointmentChargeId = in.readString();
    }


    public String getOperatorStationPileConnectorId() {
        return operatorStationPileConnectorId;
    }

    public void setOperatorStationPileConnectorId(String operatorStationPileConnectorId) {
        this.operatorStationPileConnectorId = operatorStationPileConnectorId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusCircleColor() {
        return statusCircleColor;
    }

    public void setStatusCircleColor(String statusCircleColor) {
        this.statusCircleColor = statusCircleColor;
    }

    public String getStatusFontColor() {
        return statusFontColor;
    }

    public void setStatusFontColor(String statusFontColor) {
        this.statusFontColor = statusFontColor;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getPileType() {
        return pileType;
    }

    public void setPileType(String pileType) {
        this.pileType = pileType;
    }

    public String getPileModel() {
        return pileModel;
    }

    public void setPileModel(String pileModel) {
        this.pileModel = pileModel;
    }

    /**
     * Returns the Boolean itself, so unboxing it directly in a condition throws
     * NullPointerException when it is null, which is also what a parcel round trip starting from
     * null yields.
     */
    public Boolean getShowSoc() {
        return showSoc;
    }

    public void setShowSoc(Boolean showSoc) {
        this.showSoc = showSoc;
    }

    public String getActualSoc() {
        return actualSoc;
    }

    public void setActualSoc(String actualSoc) {
        this.actualSoc = actualSoc;
    }

    public String getActualCurrentA() {
        return actualCurrentA;
    }

    public void setActualCurrentA(String actualCurrentA) {
        this.actualCurrentA = actualCurrentA;
    }

    public String getActualVoltageV() {
        return actualVoltageV;
    }

    public void setActualVoltageV(String actualVoltageV) {
        this.actualVoltageV = actualVoltageV;
    }

    public Integer getVoltageUpperLimits() {
        return voltageUpperLimits;
    }

    public void setVoltageUpperLimits(Integer voltageUpperLimits) {
        this.voltageUpperLimits = voltageUpperLimits;
    }

    public Integer getVoltageLowerLimits() {
        return voltageLowerLimits;
    }

    public void setVoltageLowerLimits(Integer voltageLowerLimits) {
        this.voltageLowerLimits = voltageLowerLimits;
    }

    public Integer getCurRent() {
        return curRent;
    }

    public void setCurRent(Integer curRent) {
        this.curRent = curRent;
    }

    public Double getPower() {
        return power;
    }

    public void setPower(Double power) {
        this.power = power;
    }

    public Integer getStationHasArcfoxDevice() {
        return stationHasArcfoxDevice;
    }

    public void setStationHasArcfoxDevice(Integer stationHasArcfoxDevice) {
        this.stationHasArcfoxDevice = stationHasArcfoxDevice;
    }

    public String getArcfoxSpotExpirationDate() {
        return arcfoxSpotExpirationDate;
    }

    public void setArcfoxSpotExpirationDate(String arcfoxSpotExpirationDate) {
        this.arcfoxSpotExpirationDate = arcfoxSpotExpirationDate;
    }

    public Integer getAppointmentChargeStatus() {
        return appointmentChargeStatus;
    }

    public void setAppointmentChargeStatus(Integer appointmentChargeStatus) {
        this.appointmentChargeStatus = appointmentChargeStatus;
    }

    public String getAppointmentChargeDetail() {
        return appointmentChargeDetail;
    }

    public void setAppointmentChargeDetail(String appointmentChargeDetail) {
        this.appointmentChargeDetail = appointmentChargeDetail;
    }

    public Integer getIsJumpToDetail() {
        return isJumpToDetail;
    }

    public void setIsJumpToDetail(Integer isJumpToDetail) {
        this.isJumpToDetail = isJumpToDetail;
    }

    public String getAppointmentChargeId() {
        return appointmentChargeId;
    }

    public void setAppointmentChargeId(String appointmentChargeId) {
        this.appointmentChargeId = appointmentChargeId;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content the Parcelable contents
     * flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every field is written the same way whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorStationPileConnectorId);
        // Writes 0 for null and stops, or 1 followed by the int; e.g. status 3 writes the byte 1
        // and then the int 3, while status null writes only the byte 0, which the constructor's
        // check mirrors.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(statusStr);
        dest.writeString(statusCircleColor);
        dest.writeString(statusFontColor);
        dest.writeString(pileNo);
        dest.writeString(pileType);
        dest.writeString(pileModel);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, so the constructor can
        // tell false apart from a missing value.
        dest.writeByte((byte) (showSoc == null ? 0 : showSoc ? 1 : 2));
        dest.writeString(actualSoc);
        dest.writeString(actualCurrentA);
        dest.writeString(actualVoltageV);
        if (voltageUpperLimits == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voltageUpperLimits);
        }
        if (voltageLowerLimits == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voltageLowerLimits);
        }
        if (curRent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(curRent);
        }
        // Same presence-byte scheme as the Integer fields, but the value goes through writeDouble,
        // so the constructor must use readDouble.
        if (power == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(power);
        }
        if (stationHasArcfoxDevice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stationHasArcfoxDevice);
        }
        // Strings go straight to writeString, which handles null itself, so they need no presence
        // byte.
        dest.writeString(arcfoxSpotExpirationDate);
        if (appointmentChargeStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(appointmentChargeStatus);
        }
        dest.writeString(appointmentChargeDetail);
        if (isJumpToDetail == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isJumpToDetail);
        }
        dest.writeString(appointmentChargeId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor and newArray allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<StationPileInfoModel> CREATOR = new Creator<StationPileInfoModel>() {
        @Override
        public StationPileInfoModel createFromParcel(Parcel in) {
            return new StationPileInfoModel(in);
        }

        @Override
        public StationPileInfoModel[] newArray(int size) {
            return new StationPileInfoModel[size];
        }
    };
}
