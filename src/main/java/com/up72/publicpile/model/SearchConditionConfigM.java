/*
 * Groups filter options under one condition name; each option is a SearchConditionItemM with a
 * key, a display name and a selected flag. The item list starts empty rather than null.
 */
package com.up72.publicpile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件分组（场站等级、场站特性）及其选项
 */
public class SearchConditionConfigM {
    private String conditionName;
    private List<SearchConditionItemM> itemList = new ArrayList<>();

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public List<SearchConditionItemM> getItemList() {
        return itemList;
    }

    public void setItemList(List<SearchConditionItemM> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested, so items can be built without an outer instance. status defaults to false, so
     * a new option starts unselected and is read through isStatus.
     */
    public static class SearchConditionItemM {
        private String key;
        private String name;
        private boolean status;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
