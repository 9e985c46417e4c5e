/*
 * Supplies the concrete Room database for the three station tables. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates, drops and validates those tables, and the factory from
 * the DatabaseConfiguration builds the SQLite helper around it. When a database is opened,
 * onValidateSchema compares each on-disk table with the expected column set, and onOpen hands the
 * connection to RoomDatabase and starts change tracking. The same table list appears in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and these must stay in step. DAO instances are created lazily, one per database object, by
 * double-checked locking on volatile fields.
 */
package com.up72.common.room.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.up72.common.room.dao.ChargingStationModelDao;
import com.up72.common.room.dao.ChargingStationModelDao_Impl;
import com.up72.common.room.dao.CityListModelDao;
import com.up72.common.room.dao.CityListModelDao_Impl;
import com.up72.common.room.dao.StationAreaModelDao;
import com.up72.common.room.dao.StationAreaModelDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDatabase, written by hand in the shape Room's code generator gives (AppDatabase
 * carries no @Database, and the DAO implementations are committed). Room loads it by name. The schema is
 * the one of the asset station_db.db, whose user_version is DB_VERSION.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Handed to the RoomOpenHelper delegate and so to the SQLite open helper. If the file on disk
  // reports a different user_version, Room looks for migrations instead of simply opening it, so
  // this must change together with any schema change.
  static final int DB_VERSION = 1;
  // Stored in room_master_table by createAllTables and passed below as both the current and the
  // legacy hash. RoomOpenHelper compares it with the stored value when opening, so it has to match
  // whatever a shipped database file contains.
  private static final String IDENTITY_HASH = "6c1f0a3e4b2d5a7c9e8f0b1d3c5e7a90";

  // Cached DAO. It is volatile so that a thread reading it without the lock in
  // chargingStationModelDao() sees a fully built instance.
  private volatile ChargingStationModelDao _chargingStationModelDao;

  // Same lazily filled, lock-guarded cache as the field above, used by cityListModelDao().
  private volatile CityListModelDao _cityListModelDao;

  // Same lazily filled, lock-guarded cache, used by stationAreaModelDao().
  private volatile StationAreaModelDao _stationAreaModelDao;

  // The returned helper opens the file only when the database is first accessed, so the delegate
  // callbacks below run at that point, not when this method returns.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper sits between SQLite's create, upgrade and open events and this delegate: it
    // calls createAllTables for a new file, onValidateSchema to check the tables, and onOpen once
    // the file is usable.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(DB_VERSION) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // CHARGING_STATION_MODEL uses the text ID as a NOT NULL primary key, unlike the other two
        // tables, which use an INTEGER _id. IF NOT EXISTS leaves existing tables and their rows
        // untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHARGING_STATION_MODEL` (`ID` TEXT NOT NULL, `BRAND` TEXT, `TYPE` INTEGER, `NAME` TEXT, `NAME_BAK` TEXT, `OWNER` INTEGER, `OPENTIME` TEXT, `OPERATOR` TEXT, `OPERATOR_NAME` TEXT, `IMG` TEXT, `FAST_CHARGING_PILE_COUNT` INTEGER, `SLOW_CHARGING_PILE_COUNT` INTEGER, `FAST_CHARGING_PILE_BRAND` TEXT, `SLOW_CHARGING_PILE_BRAND` TEXT, `FAST_CHARGING_PILE_BRAND_NAME` TEXT, `SLOW_CHARGING_PILE_BRAND_NAME` TEXT, `FAST_CHARGING_PILE_PARAMETER` TEXT, `SLOW_CHARGING_PILE_PARAMETER` TEXT, `CHARGING_PARK` INTEGER, `CHARGING_PARK_NAME` TEXT, `IS_PARKINGFEE` INTEGER, `IS_PARKINGFEE_NAME` TEXT, `PARKINGFEE_INFORMATION` TEXT, `PARKINGMESS` TEXT, `CHARGEFREE` INTEGER, `CHARGEFREE_NAME` TEXT, `CHARGEFREE_MESS` TEXT, `CHARGTMESS` TEXT, `IS_SERVICEFREE` INTEGER, `IS_SERVICEFREE_NAME` TEXT, `SERVICEFREE_INFORMATION` TEXT, `SERVICEFREE_TYPE` INTEGER, `SERVICEFREE_TYPE_NAME` TEXT, `SERVICEFREEMESS` TEXT, `PAY_TYPE` TEXT, `PAY_TYPE_NAME` TEXT, `BRAND_STATUS` INTEGER, `BRAND_STATUS_NAME` TEXT, `AREA` TEXT, `AREA_NAME` TEXT, `PARENT_AREA` TEXT, `PARENT_AREA_NAME` TEXT, `ADDRESS` TEXT, `TELEPHONE` TEXT, `MOBILE` TEXT, `NOTE` TEXT, `LONGITUDE` REAL, `LATITUDE` REAL, `NUMBER` TEXT, `NUMBER_NAME` TEXT, `CREATE_TIME` TEXT, `ICON` TEXT, `IS_SHOW` INTEGER, `IS_SHOW_NAME` TEXT, `IS_FINISH` INTEGER, `IS_FINISH_NAME` TEXT, `CP_BRAND` TEXT, `OPINION_ID` INTEGER, `DISTANCE` TEXT, `OWNER_STR` TEXT, `STATION_TYPE` INTEGER, `STATION_STATU` INTEGER, `STATION_STATU_NAME` TEXT, `ID_DEL` INTEGER, `ID_DEL_NAME` TEXT, `STATION_NUMBER` TEXT, `IS_EDIT` INTEGER, `HIGH_SPEED_CLASS_ONE` INTEGER, `HIGH_SPEED_CLASS_TWO` INTEGER, `MARK_ID` TEXT, `GD_LNG` TEXT, `GD_LAT` TEXT, `GD_LNG_BAK` TEXT, `GD_LAT_BAK` TEXT, `VOLTAGE_MAX` INTEGER, `VOLTAGE_MIN` INTEGER, `POWER_MAX` REAL, `POWER_MIN` REAL, `IS_NONE_INDUCTIVE` TEXT, PRIMARY KEY(`ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STATION_CITY_LIST_MODE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `INITIAL` TEXT, `CODE` TEXT, `NAME` TEXT, `PROVINCE_CODE` TEXT, `PROVINCE_NAME` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STATION_AREA_MODEL` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `AREA_CODE` TEXT, `CACHE_TIME` TEXT, `ID` TEXT)");
        // room_master_table holds the identity hash that RoomOpenHelper checks on later opens. It
        // is not an entity table and is not dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so running this again overwrites
        // the hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Used by Room when it recreates the schema without a migration. It removes the three entity
      // tables but leaves room_master_table, whose row createAllTables then replaces.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CHARGING_STATION_MODEL`");
        _db.execSQL("DROP TABLE IF EXISTS `STATION_CITY_LIST_MODE`");
        _db.execSQL("DROP TABLE IF EXISTS `STATION_AREA_MODEL`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // RoomDatabase runs statements through mDatabase, so DAOs have no connection to work on
        // until this is set.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker. Without it, observers of those tables would not learn of
        // writes.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Returns a failure for the first table whose on-disk shape differs from what its entity
      // expects. RoomOpenHelper turns a false result into an exception carrying this message, so
      // the database never opens with a mismatched table.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The capacity of 79 equals the column count of CHARGING_STATION_MODEL. Each entry gives
        // the name, declared type, NOT NULL flag, primary-key position (0 for none), default value
        // and source of the description.
        final HashMap<String, TableInfo.Column> _columnsChargingStationModel = new HashMap<String, TableInfo.Column>(79);
        // ID is the only NOT NULL column and sits at primary-key position 1, matching PRIMARY
        // KEY(`ID`) in createAllTables.
        _columnsChargingStationModel.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Every column in the CREATE statement needs an entry here with the same type and flags. A
        // column added, removed or retyped in only one of the two places makes the comparison
        // below fail.
        _columnsChargingStationModel.put("BRAND", new TableInfo.Column("BRAND", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("NAME_BAK", new TableInfo.Column("NAME_BAK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OWNER", new TableInfo.Column("OWNER", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OPENTIME", new TableInfo.Column("OPENTIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OPERATOR", new TableInfo.Column("OPERATOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OPERATOR_NAME", new TableInfo.Column("OPERATOR_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IMG", new TableInfo.Column("IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("FAST_CHARGING_PILE_COUNT", new TableInfo.Column("FAST_CHARGING_PILE_COUNT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SLOW_CHARGING_PILE_COUNT", new TableInfo.Column("SLOW_CHARGING_PILE_COUNT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("FAST_CHARGING_PILE_BRAND", new TableInfo.Column("FAST_CHARGING_PILE_BRAND", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SLOW_CHARGING_PILE_BRAND", new TableInfo.Column("SLOW_CHARGING_PILE_BRAND", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("FAST_CHARGING_PILE_BRAND_NAME", new TableInfo.Column("FAST_CHARGING_PILE_BRAND_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SLOW_CHARGING_PILE_BRAND_NAME", new TableInfo.Column("SLOW_CHARGING_PILE_BRAND_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("FAST_CHARGING_PILE_PARAMETER", new TableInfo.Column("FAST_CHARGING_PILE_PARAMETER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SLOW_CHARGING_PILE_PARAMETER", new TableInfo.Column("SLOW_CHARGING_PILE_PARAMETER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGING_PARK", new TableInfo.Column("CHARGING_PARK", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGING_PARK_NAME", new TableInfo.Column("CHARGING_PARK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_PARKINGFEE", new TableInfo.Column("IS_PARKINGFEE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_PARKINGFEE_NAME", new TableInfo.Column("IS_PARKINGFEE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PARKINGFEE_INFORMATION", new TableInfo.Column("PARKINGFEE_INFORMATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PARKINGMESS", new TableInfo.Column("PARKINGMESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGEFREE", new TableInfo.Column("CHARGEFREE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGEFREE_NAME", new TableInfo.Column("CHARGEFREE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGEFREE_MESS", new TableInfo.Column("CHARGEFREE_MESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CHARGTMESS", new TableInfo.Column("CHARGTMESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_SERVICEFREE", new TableInfo.Column("IS_SERVICEFREE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_SERVICEFREE_NAME", new TableInfo.Column("IS_SERVICEFREE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SERVICEFREE_INFORMATION", new TableInfo.Column("SERVICEFREE_INFORMATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SERVICEFREE_TYPE", new TableInfo.Column("SERVICEFREE_TYPE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SERVICEFREE_TYPE_NAME", new TableInfo.Column("SERVICEFREE_TYPE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("SERVICEFREEMESS", new TableInfo.Column("SERVICEFREEMESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PAY_TYPE", new TableInfo.Column("PAY_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PAY_TYPE_NAME", new TableInfo.Column("PAY_TYPE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("BRAND_STATUS", new TableInfo.Column("BRAND_STATUS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("BRAND_STATUS_NAME", new TableInfo.Column("BRAND_STATUS_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("AREA", new TableInfo.Column("AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("AREA_NAME", new TableInfo.Column("AREA_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PARENT_AREA", new TableInfo.Column("PARENT_AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("PARENT_AREA_NAME", new TableInfo.Column("PARENT_AREA_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("TELEPHONE", new TableInfo.Column("TELEPHONE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("MOBILE", new TableInfo.Column("MOBILE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("NOTE", new TableInfo.Column("NOTE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Coordinates here, and the power limits further down, are REAL. Declared type is part of
        // the comparison, so a database file that declares them differently fails validation.
        _columnsChargingStationModel.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("NUMBER", new TableInfo.Column("NUMBER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("NUMBER_NAME", new TableInfo.Column("NUMBER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("ICON", new TableInfo.Column("ICON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_SHOW", new TableInfo.Column("IS_SHOW", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_SHOW_NAME", new TableInfo.Column("IS_SHOW_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_FINISH", new TableInfo.Column("IS_FINISH", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_FINISH_NAME", new TableInfo.Column("IS_FINISH_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("CP_BRAND", new TableInfo.Column("CP_BRAND", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OPINION_ID", new TableInfo.Column("OPINION_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("DISTANCE", new TableInfo.Column("DISTANCE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("OWNER_STR", new TableInfo.Column("OWNER_STR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("STATION_TYPE", new TableInfo.Column("STATION_TYPE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("STATION_STATU", new TableInfo.Column("STATION_STATU", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("STATION_STATU_NAME", new TableInfo.Column("STATION_STATU_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("ID_DEL", new TableInfo.Column("ID_DEL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("ID_DEL_NAME", new TableInfo.Column("ID_DEL_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("STATION_NUMBER", new TableInfo.Column("STATION_NUMBER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_EDIT", new TableInfo.Column("IS_EDIT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("HIGH_SPEED_CLASS_ONE", new TableInfo.Column("HIGH_SPEED_CLASS_ONE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("HIGH_SPEED_CLASS_TWO", new TableInfo.Column("HIGH_SPEED_CLASS_TWO", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("MARK_ID", new TableInfo.Column("MARK_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("GD_LNG", new TableInfo.Column("GD_LNG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("GD_LAT", new TableInfo.Column("GD_LAT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("GD_LNG_BAK", new TableInfo.Column("GD_LNG_BAK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("GD_LAT_BAK", new TableInfo.Column("GD_LAT_BAK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("VOLTAGE_MAX", new TableInfo.Column("VOLTAGE_MAX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("VOLTAGE_MIN", new TableInfo.Column("VOLTAGE_MIN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("POWER_MAX", new TableInfo.Column("POWER_MAX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("POWER_MIN", new TableInfo.Column("POWER_MIN", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingStationModel.put("IS_NONE_INDUCTIVE", new TableInfo.Column("IS_NONE_INDUCTIVE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so a database file that adds an index on
        // this table also fails the comparison.
        final TableInfo _infoChargingStationModel = new TableInfo("CHARGING_STATION_MODEL", _columnsChargingStationModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read describes the table as it exists in the open file. For a missing table it
        // yields a description with no columns, which cannot equal the expected one.
        final TableInfo _existingChargingStationModel = TableInfo.read(_db, "CHARGING_STATION_MODEL");
        if (!_infoChargingStationModel.equals(_existingChargingStationModel)) {
          // The message names the table and its entity and prints both descriptions, which is the
          // quickest way to see which column differs.
          return new RoomOpenHelper.ValidationResult(false, "CHARGING_STATION_MODEL(com.up72.common.room.model.ChargingStationModel).\n"
              + " Expected:\n" + _infoChargingStationModel + "\n"
              + " Found:\n" + _existingChargingStationModel);
        }
        // The capacity of 6 matches the six columns of STATION_CITY_LIST_MODE.
        final HashMap<String, TableInfo.Column> _columnsCityListModel = new HashMap<String, TableInfo.Column>(6);
        // _id is not marked NOT NULL because the CREATE statement declares INTEGER PRIMARY KEY
        // AUTOINCREMENT without it. Adding NOT NULL on only one side would make the comparison
        // fail.
        _columnsCityListModel.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityListModel.put("INITIAL", new TableInfo.Column("INITIAL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityListModel.put("CODE", new TableInfo.Column("CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityListModel.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityListModel.put("PROVINCE_CODE", new TableInfo.Column("PROVINCE_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityListModel.put("PROVINCE_NAME", new TableInfo.Column("PROVINCE_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCityListModel = new TableInfo("STATION_CITY_LIST_MODE", _columnsCityListModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCityListModel = TableInfo.read(_db, "STATION_CITY_LIST_MODE");
        if (!_infoCityListModel.equals(_existingCityListModel)) {
          return new RoomOpenHelper.ValidationResult(false, "STATION_CITY_LIST_MODE(com.up72.common.room.model.CityListModel).\n"
              + " Expected:\n" + _infoCityListModel + "\n"
              + " Found:\n" + _existingCityListModel);
        }
        // Same pattern for STATION_AREA_MODEL: four columns, where the text ID is an ordinary
        // nullable column and not the key.
        final HashMap<String, TableInfo.Column> _columnsStationAreaModel = new HashMap<String, TableInfo.Column>(4);
        _columnsStationAreaModel.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationAreaModel.put("AREA_CODE", new TableInfo.Column("AREA_CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationAreaModel.put("CACHE_TIME", new TableInfo.Column("CACHE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationAreaModel.put("ID", new TableInfo.Column("ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStationAreaModel = new TableInfo("STATION_AREA_MODEL", _columnsStationAreaModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStationAreaModel = TableInfo.read(_db, "STATION_AREA_MODEL");
        if (!_infoStationAreaModel.equals(_existingStationAreaModel)) {
          return new RoomOpenHelper.ValidationResult(false, "STATION_AREA_MODEL(com.up72.common.room.model.StationAreaModel).\n"
              + " Expected:\n" + _infoStationAreaModel + "\n"
              + " Found:\n" + _existingStationAreaModel);
        }
        // Reached only when all three tables have matched, in the order checked above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes the database name from the configuration and uses the RoomOpenHelper as its
    // callback. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen when the database was built creates the concrete helper, so nothing here
    // depends on a particular SQLite implementation.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables can be observed. A query watching a table not named here gets no
    // change notifications.
    return new InvalidationTracker(this, "CHARGING_STATION_MODEL", "STATION_CITY_LIST_MODE", "STATION_AREA_MODEL");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of the three tables in one transaction. The false argument tells Room
    // there are no foreign keys to switch off first, matching the empty foreign-key sets in
    // validation. Room refuses to run this on the main thread.
    performClear(false, "CHARGING_STATION_MODEL", "STATION_CITY_LIST_MODE", "STATION_AREA_MODEL");
  }

  @Override
  public ChargingStationModelDao chargingStationModelDao() {
    // Fast path without locking once the DAO exists.
    if (_chargingStationModelDao != null) {
      return _chargingStationModelDao;
    }
    synchronized (this) {
      // A second check under the lock ensures that two threads arriving together still create a
      // single ChargingStationModelDao_Impl bound to this database.
      if (_chargingStationModelDao == null) {
        _chargingStationModelDao = new ChargingStationModelDao_Impl(this);
      }
      return _chargingStationModelDao;
    }
  }

  @Override
  public CityListModelDao cityListModelDao() {
    // Same double-checked creation as chargingStationModelDao(), here for the city list DAO.
    if (_cityListModelDao != null) {
      return _cityListModelDao;
    }
    synchronized (this) {
      if (_cityListModelDao == null) {
        _cityListModelDao = new CityListModelDao_Impl(this);
      }
      return _cityListModelDao;
    }
  }

  @Override
  public StationAreaModelDao stationAreaModelDao() {
    // Same double-checked creation, here for the station area DAO.
    if (_stationAreaModelDao != null) {
      return _stationAreaModelDao;
    }
    synchronized (this) {
      if (_stationAreaModelDao == null) {
        _stationAreaModelDao = new StationAreaModelDao_Impl(this);
      }
      return _stationAreaModelDao;
    }
  }
}
