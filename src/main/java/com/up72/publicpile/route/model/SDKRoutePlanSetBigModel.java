/*
 * Holds a snapshot of the route-planning settings: a starting charge level stored as text, plus
 * several option groups. It turns them into display text and numeric values. Each value getter
 * first checks the car-connected flag together with its matching isDef flag. When the car is
 * connected and that flag is false, it returns -1; otherwise it parses the stored setting.
 * getStartSocDesc and getStrategyDesc build the two pieces that getRouteDesc joins with "+". The
 * nested models start as empty instances, so their getters return non-null until a setter passes
 * null.
 */
package com.up72.publicpile.route.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SDKRoutePlanSetBigModel implements Serializable {
    /**
     * Sentinel returned by getStartSocValue, getFullElectrityValue and getPowerConsumptionValue
     * when the car is connected and the matching isDef flag is false; getStartSocDesc tests for
     * it.
     */
    private static final int DEFAULT = -1;

    private String startingSoc = "";
    private SDKRoutePlanSettingModel strategy = new SDKRoutePlanSettingModel();
    private SDKRoutePlanSettingModel resourceType = new SDKRoutePlanSettingModel();
    private SDKRoutePlanSettingModel fullElectricity = new SDKRoutePlanSettingModel();
    private SDKRoutePlanSettingValueModel chargingLowSoc = new SDKRoutePlanSettingValueModel();
    private SDKRoutePlanSettingValueModel planChargingSoc = new SDKRoutePlanSettingValueModel();
    private SDKRoutePlanSettingValueModel powerConsumption = new SDKRoutePlanSettingValueModel();
    private boolean isDefStartSoc;
    private boolean isDefBai;
    private boolean isDefFull;
    private boolean isCarOnline; //是否接入了车辆

    public SDKRoutePlanSetBigModel() {
    }

    public String getStartingSoc() {
        try {
            // Removes every ".0", so a text such as "80.0" becomes "80" and getStartSocValue can
            // parse it. A null field makes replace throw, which is caught, so null is returned as
            // stored.
            return startingSoc.replace(".0", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startingSoc;
    }

    public SDKRoutePlanSettingModel getStrategy() {
        return strategy;
    }

    public SDKRoutePlanSettingModel getResourceType() {
        return resourceType;
    }

    public SDKRoutePlanSettingModel getFullElectricity() {
        return fullElectricity;
    }

    public SDKRoutePlanSettingValueModel getChargingLowSoc() {
        return chargingLowSoc;
    }

    public SDKRoutePlanSettingValueModel getPlanChargingSoc() {
        return planChargingSoc;
    }

    public SDKRoutePlanSettingValueModel getPowerConsumption() {
        return powerConsumption;
    }

    public void setStartingSoc(String startingSoc) {
        this.startingSoc = startingSoc;
    }

    public void setStrategy(SDKRoutePlanSettingModel strategy) {
        this.strategy = strategy;
    }

    public void setResourceType(SDKRoutePlanSettingModel resourceType) {
        this.resourceType = resourceType;
    }

    public void setFullElectricity(SDKRoutePlanSettingModel fullElectricity) {
        this.fullElectricity = fullElectricity;
    }

    public void setChargingLowSoc(SDKRoutePlanSettingValueModel chargingLowSoc) {
        this.chargingLowSoc = chargingLowSoc;
    }

    public void setPlanChargingSoc(SDKRoutePlanSettingValueModel planChargingSoc) {
        this.planChargingSoc = planChargingSoc;
    }

    public void setPowerConsumption(SDKRoutePlanSettingValueModel powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    @Override
    public String toString() {
        return "SDKRoutePlanSetBigModel{" +
                "startingSoc='" + startingSoc + '\'' +
                ", strategy=" + strategy +
                ", resourceType=" + resourceType +
                ", fullElectricity=" + fullElectricity +
                ", chargingLowSoc=" + chargingLowSoc +
                ", planChargingSoc=" + planChargingSoc +
                ", powerConsumption=" + powerConsumption +
                '}';
    }

    public String getRouteDesc() {
        // Example: a starting text of "80" and a strategy entry labelled X give "80%出发+X".
        return getStartSocDesc() + "+" + getStrategyDesc();
    }

    /**
     * 获取偏好设置的内容
     *
     * @return
     */
    private String getStrategyDesc() {
        try {
            // The key comes back as "0" when the stored key is empty, so an unset strategy matches
            // a list entry keyed "0" if one exists.
            String devalueTime = strategy.getDevalueValueKey();
            for (SDKRoutePlanSettingListModel item : strategy.getList()) {
                if (TextUtils.equals(item.getKey(), devalueTime)) {
                    return item.getValue();
                }
            }
        } catch (Exception e) {
            // A null strategy or list ends up here and yields an empty label, so getRouteDesc
            // still returns text.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 出发电量描述
     *
     * @return
     */
    public String getStartSocDesc() {
        // Checked first: when the car is connected and isDefStartSoc is false, the text is the
        // fixed car-level label whatever startingSoc holds. Otherwise startingSoc is parsed, so a
        // non-numeric value throws at this point.
        if (getStartSocValue() == -1) {
            return "爱车电量";
        }
        // Example: "100.0" is normalised to "100" and reads as a full-charge start, while "80"
        // gives "80%出发".
        if (TextUtils.equals("100", getStartingSoc())) {
            return "满电出发";
        }
        return getStartingSoc() + "%出发";
    }

    /**
     * 返回资源类型的key
     *
     * @return
     */
    public int getResourceTypeKey() {
        try {
            // An empty key arrives as "0", and any parse failure also returns 0, so this method
            // never passes an exception to its caller.
            return Integer.parseInt(resourceType.getDevalueValueKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 是否是真实的车辆数据还是默认
     *
     * @return
     */
    public boolean isDefStartSoc() {
        return isDefStartSoc;
    }

    public void setDefStartSoc(boolean defStartSoc) {
        isDefStartSoc = defStartSoc;
    }

    public boolean isDefBai() {
        return isDefBai;
    }

    public void setDefBai(boolean defBai) {
        isDefBai = defBai;
    }

    public boolean isDefFull() {
        return isDefFull;
    }

    public void setDefFull(boolean defFull) {
        isDefFull = defFull;
    }

    public boolean isCarOnline() {
        return isCarOnline;
    }

    public void setCarOnline(boolean carOnline) {
        isCarOnline = carOnline;
    }

    public int getStartSocValue() {
        // Both conditions are needed: when the car is not connected, the stored text is used even
        // if isDefStartSoc is false.
        if (isCarOnline && !isDefStartSoc) {
            return DEFAULT;
        }
        return Integer.parseInt(getStartingSoc());
    }

    public int getFullElectrityValue() {
        if (isCarOnline && !isDefFull) {
            return DEFAULT;
        }
        // getDevalueValue returns the key unless the key is "-1"; in that case it returns the
        // stored value without "kWh". Example: key "-1" with value "60kWh" gives 60, and key "2"
        // gives 2. A parse failure is not caught here.
        return Integer.parseInt(getFullElectricity().getDevalueValue());
    }

    public int getPowerConsumptionValue() {
        if (isCarOnline && !isDefBai) {
            return DEFAULT;
        }
        // Same gate, using isDefBai; otherwise the result comes straight from the
        // power-consumption model without any parsing.
        return getPowerConsumption().getDefaultValue();
    }
}
