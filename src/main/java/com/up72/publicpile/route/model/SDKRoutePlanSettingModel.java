/*
 * Holds one route-planning option: the key of the chosen entry, an optional text value, a list of
 * keyed entries and a list of integer resources. getDevalueValueKey strips and defaults the key.
 * getDevalueValue and getDevaluePosition both match against that normalised key, and each call
 * writes the stripped key back into the field.
 */
package com.up72.publicpile.route.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SDKRoutePlanSettingModel implements Serializable {

    /**
     * When the chosen key equals this value, getDevalueValue returns the stored text value instead
     * of the key.
     */
    public static final String DEF_FULLELE_KEY = "-1";

    private String devalueValueKey = "";//默认的key值
    private String devalueValue = "";
    private List<Integer> resources = new ArrayList<>();
    private List<SDKRoutePlanSettingListModel> list = new ArrayList<>();

    public String getDevalueValueKey() {
        try {
            // Writes the stripped key back, so "2.0" stays "2" for all later reads. A null key
            // throws inside the try, and the empty check below then returns "0".
            devalueValueKey = devalueValueKey.replace(".0", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(devalueValueKey) ? "0" : devalueValueKey;
    }

    public List<SDKRoutePlanSettingListModel> getList() {
        return list;
    }

    public void setDevalueValueKey(String devalueValueKey) {
        this.devalueValueKey = devalueValueKey;
    }

    public void setList(List<SDKRoutePlanSettingListModel> list) {
        this.list = list;
    }

    public List<Integer> getResources() {
        return resources;
    }

    public void setResources(List<Integer> resources) {
        this.resources = resources;
    }

    public String getDevalueValue() {
        try {
            if (TextUtils.equals(getDevalueValueKey(), DEF_FULLELE_KEY)) {
                // Also stored back, so "60kWh" remains "60" after the first call.
                devalueValue = devalueValue.replace("kWh", "");
            } else {
                return getDevalueValueKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(devalueValue) ? "0" : devalueValue;
    }

    public void setDevalueValue(String devalueValue) {
        this.devalueValue = devalueValue;
    }

    @Override
    public String toString() {
        return "SDKRoutePlanSettingModel{" +
                "devalueValueKey='" + devalueValueKey + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * 根据返回的key值自动计算选中的position
     *
     * @return
     */
    public int getDevaluePosition() {
        // Returns the index of the first entry whose key matches, so with duplicate keys the
        // earlier one wins. Returns -1 when nothing matches or the list is empty.
        for (int i = 0; i < list.size(); i++) {
            SDKRoutePlanSettingListModel it = list.get(i);
            //如果key一致
            if (TextUtils.equals(it.getKey(), getDevalueValueKey())) {
                return i;
            }
        }
        return -1;
    }
}
