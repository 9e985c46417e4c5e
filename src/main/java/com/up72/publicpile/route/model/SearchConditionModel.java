/*
 * Carries two lists of operator id strings used as filter conditions. Both start as empty lists,
 * so the getters return non-null unless a setter is given null.
 */
package com.up72.publicpile.route.model;

import java.util.ArrayList;
import java.util.List;

public class SearchConditionModel {

    /**
     * payOperatorIds : []
     * wlOperatorIds : []
     */

    private List<String> payOperatorIds = new ArrayList<>();
    private List<String> wlOperatorIds = new ArrayList<>();

    public List<String> getPayOperatorIds() {
        return payOperatorIds;
    }

    public void setPayOperatorIds(List<String> payOperatorIds) {
        this.payOperatorIds = payOperatorIds;
    }

    public List<String> getWlOperatorIds() {
        return wlOperatorIds;
    }

    public void setWlOperatorIds(List<String> wlOperatorIds) {
        this.wlOperatorIds = wlOperatorIds;
    }

}
