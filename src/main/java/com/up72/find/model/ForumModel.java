/*
 * Wraps a list of forum records, whose type adds nothing to what BannerModel already carries.
 */
package com.up72.find.model;

import java.util.List;

public class ForumModel {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public static class RecordsDTO extends BannerModel {
    }
}
