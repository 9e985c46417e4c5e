/*
 * Room entity for the STATION_CITY_LIST_MODE table. A null autoId lets SQLite assign the _id key
 * on insert, and every other column is nullable text.
 */
package com.up72.common.room.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 城市列表 (表 STATION_CITY_LIST_MODE)
 */
@Entity(tableName = "STATION_CITY_LIST_MODE")
public class CityListModel {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Long autoId;
    @ColumnInfo(name = "INITIAL")
    public String initial;
    @ColumnInfo(name = "CODE")
    public String code;
    @ColumnInfo(name = "NAME")
    public String name;
    @ColumnInfo(name = "PROVINCE_CODE")
    public String provinceCode;
    @ColumnInfo(name = "PROVINCE_NAME")
    public String provinceName;
}
