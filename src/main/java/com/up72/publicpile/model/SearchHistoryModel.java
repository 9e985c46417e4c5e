/*
 * Wraps past search strings in one list, which starts empty, so the getter returns non-null unless
 * setSearchArr is given null.
 */
package com.up72.publicpile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，最新的在前
 */
public class SearchHistoryModel {
    private List<String> searchArr = new ArrayList<>();

    public List<String> getSearchArr() {
        return searchArr;
    }

    public void setSearchArr(List<String> searchArr) {
        this.searchArr = searchArr;
    }
}
