/*
 * Room access for the city list table: update one or many rows, read one row by code as a Single,
 * or read all rows on the calling thread.
 */
package com.up72.common.room.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;

import com.up72.common.room.model.CityListModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * 城市列表表操作
 */
@Dao
public interface CityListModelDao {

    @Update
    Completable updateCityListModel(List<CityListModel> citylistArr);

    @Update
    Completable updateOneCityListModel(CityListModel cityListOne);

    /**
     * When no row matches, the Single fails with EmptyResultSetException instead of emitting null.
     */
    @Query("select * from STATION_CITY_LIST_MODE where CODE = :codeStr")
    Single<CityListModel> queryOneCityListModel(String codeStr);

    @Query("SELECT * FROM STATION_CITY_LIST_MODE")
    List<CityListModel> getAll();
}
