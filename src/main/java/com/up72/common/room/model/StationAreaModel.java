/*
 * Room entity for STATION_AREA_MODEL. The ID column is ordinary nullable text, separate from the
 * auto-increment _id key that a null autoId leaves to SQLite.
 */
package com.up72.common.room.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 站点区域 (表 STATION_AREA_MODEL)
 */
@Entity(tableName = "STATION_AREA_MODEL")
public class StationAreaModel {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Long autoId;
    @ColumnInfo(name = "AREA_CODE")
    public String areaCode;
    @ColumnInfo(name = "CACHE_TIME")
    public String cacheTime;
    @ColumnInfo(name = "ID")
    public String id;
}
