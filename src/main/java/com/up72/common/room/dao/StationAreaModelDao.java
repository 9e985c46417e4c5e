/*
 * Room access to the area table, with one synchronous read of every row on the calling thread.
 */
package com.up72.common.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.up72.common.room.model.StationAreaModel;

import java.util.List;

/**
 * 站点区域表操作
 */
@Dao
public interface StationAreaModelDao {

    @Query("SELECT * FROM STATION_AREA_MODEL")
    List<StationAreaModel> getAll();
}
