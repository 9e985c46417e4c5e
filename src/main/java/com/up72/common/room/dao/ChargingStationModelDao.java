/*
 * Room data access for the station table: bulk upsert, lookup by id, bulk delete by ids and a
 * query the caller builds. The RxJava return types wait until subscription to run. getOneCharge
 * runs at once on the calling thread.
 */
package com.up72.common.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.up72.common.room.model.ChargingStationModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * 充电站表操作
 */
@Dao
public interface ChargingStationModelDao {

    /**
     * REPLACE removes a row with a clashing key and inserts the new one, so inserting a station
     * again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertStationAll(List<ChargingStationModel> stationArr);

    /**
     * Returns null when no row has that ID.
     */
    @Query("SELECT * FROM CHARGING_STATION_MODEL where ID = :chargeId")
    ChargingStationModel getOneCharge(String chargeId);

    @Query("delete from CHARGING_STATION_MODEL where ID in (:idList)")
    Completable deleteStationByIds(List<String> idList);

    /**
     * The caller builds the query, so Room cannot check it at compile time. Its columns still have
     * to map onto ChargingStationModel.
     */
    @RawQuery
    Single<List<ChargingStationModel>> getSelectList(SupportSQLiteQuery query);
}
