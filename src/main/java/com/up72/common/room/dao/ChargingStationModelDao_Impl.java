/*
 * Stores, looks up and deletes charging-station rows in the CHARGING_STATION_MODEL table of a Room
 * database, mapping each row to and from a ChargingStationModel whose 79 nullable fields each
 * match one column. Writes use a single insertion adapter, built in the constructor, that binds
 * the fields in column order. Reads take one of two paths: getOneCharge looks up columns strictly
 * and fails on any missing name, while getSelectList runs a caller-supplied query through a
 * private converter that skips absent columns. The insert and delete methods return Completable
 * objects, so nothing touches the database until something subscribes, and each wraps its write in
 * a transaction on the shared database handle.
 */
package com.up72.common.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.up72.common.room.model.ChargingStationModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ChargingStationModelDao against the single RoomDatabase passed to the constructor,
 * and every method uses that same handle, so the transactions in insertStationAll and
 * deleteStationByIds belong to it. The only state kept between calls is the reusable insertion
 * adapter. The query objects, cursors and compiled delete statements are all local to each call.
 */
@SuppressWarnings("unchecked")
public final class ChargingStationModelDao_Impl implements ChargingStationModelDao {
    /**
     * Database handle shared by the synchronous lookup, the deferred insert and delete callables,
     * and the insertion adapter, which compiles its statement against it.
     */
    private final RoomDatabase __db;

    /**
     * Created once in the constructor and reused by every bulk insert. It pairs the INSERT OR
     * REPLACE text from createQuery with the bind routine that copies one ChargingStationModel
     * into the statement's positional parameters.
     */
    private final EntityInsertionAdapter<ChargingStationModel> __insertionAdapterOfChargingStationModel;

    /**
     * Stores the handle first and only then builds the adapter, because the adapter's constructor
     * takes the same database. Both fields are final, so insertStationAll can never see an adapter
     * that has not been built.
     */
    public ChargingStationModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies only the SQL text and the per-entity binding. Compiling
        // the statement, looping over the list and running each insert are left to
        // EntityInsertionAdapter.
        this.__insertionAdapterOfChargingStationModel = new EntityInsertionAdapter<ChargingStationModel>(__db) {
            // The order of columns in this statement fixes the parameter positions that bind uses:
            // ID is position 1, BRAND is 2, and so on through IS_NONE_INDUCTIVE at 79. Adding,
            // removing or reordering a column here means renumbering every bind call after that
            // point.
            @Override
            public String createQuery() {
                // With OR REPLACE, a conflict on a primary-key or unique constraint deletes the
                // existing row before the new one is inserted. The replaced row therefore takes
                // every column from the new object, and any null field is stored as NULL instead
                // of keeping the old value.
                return "INSERT OR REPLACE INTO `CHARGING_STATION_MODEL` (`ID`,`BRAND`,`TYPE`,`NAME`,`NAME_BAK`,`OWNER`,`OPENTIME`,`OPERATOR`,`OPERATOR_NAME`,`IMG`,`FAST_CHARGING_PILE_COUNT`,`SLOW_CHARGING_PILE_COUNT`,`FAST_CHARGING_PILE_BRAND`,`SLOW_CHARGING_PILE_BRAND`,`FAST_CHARGING_PILE_BRAND_NAME`,`SLOW_CHARGING_PILE_BRAND_NAME`,`FAST_CHARGING_PILE_PARAMETER`,`SLOW_CHARGING_PILE_PARAMETER`,`CHARGING_PARK`,`CHARGING_PARK_NAME`,`IS_PARKINGFEE`,`IS_PARKINGFEE_NAME`,`PARKINGFEE_INFORMATION`,`PARKINGMESS`,`CHARGEFREE`,`CHARGEFREE_NAME`,`CHARGEFREE_MESS`,`CHARGTMESS`,`IS_SERVICEFREE`,`IS_SERVICEFREE_NAME`,`SERVICEFREE_INFORMATION`,`SERVICEFREE_TYPE`,`SERVICEFREE_TYPE_NAME`,`SERVICEFREEMESS`,`PAY_TYPE`,`PAY_TYPE_NAME`,`BRAND_STATUS`,`BRAND_STATUS_NAME`,`AREA`,`AREA_NAME`,`PARENT_AREA`,`PARENT_AREA_NAME`,`ADDRESS`,`TELEPHONE`,`MOBILE`,`NOTE`,`LONGITUDE`,`LATITUDE`,`NUMBER`,`NUMBER_NAME`,`CREATE_TIME`,`ICON`,`IS_SHOW`,`IS_SHOW_NAME`,`IS_FINISH`,`IS_FINISH_NAME`,`CP_BRAND`,`OPINION_ID`,`DISTANCE`,`OWNER_STR`,`STATION_TYPE`,`STATION_STATU`,`STATION_STATU_NAME`,`ID_DEL`,`ID_DEL_NAME`,`STATION_NUMBER`,`IS_EDIT`,`HIGH_SPEED_CLASS_ONE`,`HIGH_SPEED_CLASS_TWO`,`MARK_ID`,`GD_LNG`,`GD_LAT`,`GD_LNG_BAK`,`GD_LAT_BAK`,`VOLTAGE_MAX`,`VOLTAGE_MIN`,`POWER_MAX`,`POWER_MIN`,`IS_NONE_INDUCTIVE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills all 79 parameters for one entity. Each field is boxed (String, Long or
            // Double), while bindLong and bindDouble take primitives, so a null Long passed
            // straight in would throw on unboxing. Each field is therefore tested first, and a
            // null becomes SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, ChargingStationModel value) {
                // Position 1 is the ID column, filled from the field changeId. getOneCharge and
                // deleteStationByIds match rows on this same column, so a station inserted with a
                // null changeId cannot be found or deleted by either method.
                if (value.changeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.changeId);
                }
                if (value.brand == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.brand);
                }
                // TYPE is stored as an integer by unboxing the Long field into bindLong. For
                // example, a type of 2 binds as integer 2, and a null type binds NULL, not 0, so a
                // reader can tell "unset" apart from zero.
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.type);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.nameBak == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.nameBak);
                }
                // OWNER is bound as an integer here, while OWNER_STR at position 60 is bound as
                // text. The two are filled independently from separate fields, and nothing in this
                // routine keeps them consistent.
                if (value.owner == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.owner);
                }
                if (value.opentime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.opentime);
                }
                if (value.operator == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.operator);
                }
                if (value.operatorName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.operatorName);
                }
                if (value.img == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.img);
                }
                // The pile counts at positions 11 and 12 are integers. A missing count stays NULL
                // in the table, and the readers below return null for it rather than 0.
                if (value.fastChargingPileCount == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fastChargingPileCount);
                }
                if (value.slowChargingPileCount == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.slowChargingPileCount);
                }
                if (value.fastChargingPileBrand == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.fastChargingPileBrand);
                }
                if (value.slowChargingPileBrand == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.slowChargingPileBrand);
                }
                if (value.fastChargingPileBrandName == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.fastChargingPileBrandName);
                }
                if (value.slowChargingPileBrandName == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.slowChargingPileBrandName);
                }
                if (value.fastChargingPileParameter == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.fastChargingPileParameter);
                }
                if (value.slowChargingPileParameter == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.slowChargingPileParameter);
                }
                // CHARGING_PARK is numeric and CHARGING_PARK_NAME at the next position is text.
                // This pattern of an integer column followed by a text _NAME column repeats for
                // several pairs below, and each half is copied as given without any cross-check.
                if (value.chargingPark == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.chargingPark);
                }
                if (value.chargingParkName == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.chargingParkName);
                }
                // IS_PARKINGFEE is bound with bindLong from a Long field. For example, a value of
                // 1 stores integer 1, and a null stores NULL. The neighbouring IS_PARKINGFEE_NAME
                // and PARKINGFEE_INFORMATION are text.
                if (value.isParkingfee == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.isParkingfee);
                }
                if (value.isParkingfeeName == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.isParkingfeeName);
                }
                if (value.parkingfeeInformation == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.parkingfeeInformation);
                }
                if (value.parkingmess == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.parkingmess);
                }
                // CHARGEFREE is another integer column followed by text companions at 26 through
                // 28. Positions 25 to 28 must stay in step with the four names in the column list
                // above.
                if (value.chargefree == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.chargefree);
                }
                if (value.chargefreeName == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.chargefreeName);
                }
                if (value.chargefreeMess == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.chargefreeMess);
                }
                if (value.chargtmess == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.chargtmess);
                }
                // IS_SERVICEFREE (29) and SERVICEFREE_TYPE (32) are the integer columns in the
                // service group from 29 to 34. The rest of that group is bound as text.
                if (value.isServicefree == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, value.isServicefree);
                }
                if (value.isServicefreeName == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.isServicefreeName);
                }
                if (value.servicefreeInformation == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.servicefreeInformation);
                }
                if (value.servicefreeType == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, value.servicefreeType);
                }
                if (value.servicefreeTypeName == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.servicefreeTypeName);
                }
                if (value.servicefreemess == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.servicefreemess);
                }
                // PAY_TYPE is text, even though type-like columns nearby such as SERVICEFREE_TYPE
                // are integers, so it is bound with bindString and read back with getString.
                if (value.payType == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.payType);
                }
                if (value.payTypeName == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.payTypeName);
                }
                // BRAND_STATUS is bound as an integer, while BRAND at position 2 is text. They are
                // separate columns with separate fields.
                if (value.brandStatus == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, value.brandStatus);
                }
                if (value.brandStatusName == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.brandStatusName);
                }
                // AREA and PARENT_AREA are text, each followed by its _NAME text column. All four
                // are copied as given, with no check linking an area to its parent.
                if (value.area == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.area);
                }
                if (value.areaName == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.areaName);
                }
                if (value.parentArea == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.parentArea);
                }
                if (value.parentAreaName == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.parentAreaName);
                }
                if (value.address == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.address);
                }
                if (value.telephone == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.telephone);
                }
                if (value.mobile == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.mobile);
                }
                if (value.note == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.note);
                }
                // LONGITUDE and LATITUDE are Double fields bound with bindDouble, which stores
                // them as REAL. Reading them back with getDouble returns the same double values
                // that were bound.
                if (value.longitude == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindDouble(47, value.longitude);
                }
                if (value.latitude == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindDouble(48, value.latitude);
                }
                if (value.number == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.number);
                }
                if (value.numberName == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.numberName);
                }
                if (value.createTime == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.createTime);
                }
                if (value.icon == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.icon);
                }
                // IS_SHOW and IS_FINISH, at 53 and 55, are integers, each followed by a text _NAME
                // column. Any value range these integers should keep is not enforced here.
                if (value.isShow == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindLong(53, value.isShow);
                }
                if (value.isShowName == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.isShowName);
                }
                if (value.isFinish == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindLong(55, value.isFinish);
                }
                if (value.isFinishName == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.isFinishName);
                }
                if (value.cpBrand == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, value.cpBrand);
                }
                // OPINION_ID is bound as an integer, while MARK_ID at position 70 is text. The two
                // id-like columns differ in storage type.
                if (value.opinionId == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindLong(58, value.opinionId);
                }
                // DISTANCE is stored as text, not as a number. Any ordering a raw query applies to
                // it compares strings, so "10" sorts before "9".
                if (value.distance == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.distance);
                }
                if (value.ownerStr == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, value.ownerStr);
                }
                if (value.stationType == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindLong(61, value.stationType);
                }
                // STATION_TYPE and STATION_STATU, at 61 and 62, are integers. STATION_STATU_NAME
                // at 63 is text.
                if (value.stationStatu == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindLong(62, value.stationStatu);
                }
                if (value.stationStatuName == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, value.stationStatuName);
                }
                // ID_DEL is bound as an integer and ID_DEL_NAME as text. This routine writes them
                // like any other column, and the delete method removes rows outright without
                // looking at them.
                if (value.idDel == null) {
                    stmt.bindNull(64);
                } else {
                    stmt.bindLong(64, value.idDel);
                }
                if (value.idDelName == null) {
                    stmt.bindNull(65);
                } else {
                    stmt.bindString(65, value.idDelName);
                }
                // STATION_NUMBER is text, separate from NUMBER at 49 and NUMBER_NAME at 50, which
                // are also text.
                if (value.stationNumber == null) {
                    stmt.bindNull(66);
                } else {
                    stmt.bindString(66, value.stationNumber);
                }
                // IS_EDIT and the two HIGH_SPEED_CLASS columns, at 67 through 69, are integers
                // filled from Long fields.
                if (value.isEdit == null) {
                    stmt.bindNull(67);
                } else {
                    stmt.bindLong(67, value.isEdit);
                }
                if (value.highSpeedClassOne == null) {
                    stmt.bindNull(68);
                } else {
                    stmt.bindLong(68, value.highSpeedClassOne);
                }
                if (value.highSpeedClassTwo == null) {
                    stmt.bindNull(69);
                } else {
                    stmt.bindLong(69, value.highSpeedClassTwo);
                }
                if (value.markId == null) {
                    stmt.bindNull(70);
                } else {
                    stmt.bindString(70, value.markId);
                }
                // GD_LNG, GD_LAT and their _BAK copies, at 71 through 74, are text, unlike
                // LONGITUDE and LATITUDE at 47 and 48, which are REAL. Any conversion between the
                // two forms is left to callers.
                if (value.gdLng == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.gdLng);
                }
                if (value.gdLat == null) {
                    stmt.bindNull(72);
                } else {
                    stmt.bindString(72, value.gdLat);
                }
                if (value.gdLngBak == null) {
                    stmt.bindNull(73);
                } else {
                    stmt.bindString(73, value.gdLngBak);
                }
                if (value.gdLatBak == null) {
                    stmt.bindNull(74);
                } else {
                    stmt.bindString(74, value.gdLatBak);
                }
                // VOLTAGE_MAX and VOLTAGE_MIN are integers, so the Long field's whole value is
                // stored. POWER_MAX and POWER_MIN just below are REAL and keep fractions.
                if (value.voltageMax == null) {
                    stmt.bindNull(75);
                } else {
                    stmt.bindLong(75, value.voltageMax);
                }
                if (value.voltageMin == null) {
                    stmt.bindNull(76);
                } else {
                    stmt.bindLong(76, value.voltageMin);
                }
                if (value.powerMax == null) {
                    stmt.bindNull(77);
                } else {
                    stmt.bindDouble(77, value.powerMax);
                }
                if (value.powerMin == null) {
                    stmt.bindNull(78);
                } else {
                    stmt.bindDouble(78, value.powerMin);
                }
                // Position 79 is the last parameter, and IS_NONE_INDUCTIVE is text. Appending a
                // column to the table means adding its name and one more placeholder to
                // createQuery and binding it at position 80.
                if (value.isNoneInductive == null) {
                    stmt.bindNull(79);
                } else {
                    stmt.bindString(79, value.isNoneInductive);
                }
            }
        };
    }

    /**
     * Returns a deferred Completable. The callable runs only when something subscribes, on
     * whatever scheduler the subscriber picks, and it runs again for each new subscription. It
     * completes once the batch has committed, or passes on the exception if any insert throws.
     */
    @Override
    public Completable insertStationAll(final List<ChargingStationModel> stationArr) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction makes the batch all-or-nothing. If the third of five rows
                // throws, endTransaction runs without a prior setTransactionSuccessful and the
                // first two rows are rolled back as well. It also means one commit for the whole
                // list instead of one per row.
                __db.beginTransaction();
                try {
                    // Inserts the elements in list order through the adapter's statement. Because
                    // of OR REPLACE, two entries with the same key leave only the later one
                    // stored. An empty list inserts nothing, and the transaction still commits.
                    __insertionAdapterOfChargingStationModel.insert(stationArr);
                    // Reached only when every row has gone in. Marking the transaction successful
                    // here is what makes endTransaction commit instead of roll back.
                    __db.setTransactionSuccessful();
                } finally {
                    // Runs on both success and failure, so the transaction on the shared handle is
                    // closed either way. If setTransactionSuccessful was not reached, closing it
                    // rolls back.
                    __db.endTransaction();
                }
                // A Callable of Void must return something. Completable ignores this value and
                // reports only completion or error.
                return null;
            }
        });
    }

    /**
     * Synchronous lookup of one station by its ID column. It runs on the calling thread and
     * returns the mapped object, or null when no row matches.
     */
    @Override
    public ChargingStationModel getOneCharge(String chargeId) {
        // SELECT * returns every column of the table, which the strict column lookups below rely
        // on to find all 79 names.
        final String _sql = "SELECT * FROM CHARGING_STATION_MODEL where ID = ?";
        // Gets a RoomSQLiteQuery with room for one argument. release in the finally block at the
        // end hands it back for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null chargeId binds SQL NULL. Since ID = NULL is never true in SQL, the query then
        // finds no row and the method returns null.
        if (chargeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chargeId);
        }
        // Asks Room to confirm that no suspending transaction is in progress before this blocking
        // query runs. If one is, the call throws instead of querying.
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal. The false flag tells DBUtil not to copy the
        // rows into memory first, so the cursor reads live from the database and must be closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if a name is missing, so this path needs the table to
            // contain all 79 columns. The cursor converter used by getSelectList is the tolerant
            // path instead.
            final int _cursorIndexOfChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "BRAND");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
            final int _cursorIndexOfNameBak = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_BAK");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "OWNER");
            final int _cursorIndexOfOpentime = CursorUtil.getColumnIndexOrThrow(_cursor, "OPENTIME");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "OPERATOR");
            final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "OPERATOR_NAME");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "IMG");
            final int _cursorIndexOfFastChargingPileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FAST_CHARGING_PILE_COUNT");
            final int _cursorIndexOfSlowChargingPileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "SLOW_CHARGING_PILE_COUNT");
            final int _cursorIndexOfFastChargingPileBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "FAST_CHARGING_PILE_BRAND");
            final int _cursorIndexOfSlowChargingPileBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "SLOW_CHARGING_PILE_BRAND");
            final int _cursorIndexOfFastChargingPileBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "FAST_CHARGING_PILE_BRAND_NAME");
            final int _cursorIndexOfSlowChargingPileBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "SLOW_CHARGING_PILE_BRAND_NAME");
            final int _cursorIndexOfFastChargingPileParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "FAST_CHARGING_PILE_PARAMETER");
            final int _cursorIndexOfSlowChargingPileParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "SLOW_CHARGING_PILE_PARAMETER");
            final int _cursorIndexOfChargingPark = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGING_PARK");
            final int _cursorIndexOfChargingParkName = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGING_PARK_NAME");
            final int _cursorIndexOfIsParkingfee = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PARKINGFEE");
            final int _cursorIndexOfIsParkingfeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PARKINGFEE_NAME");
            final int _cursorIndexOfParkingfeeInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "PARKINGFEE_INFORMATION");
            final int _cursorIndexOfParkingmess = CursorUtil.getColumnIndexOrThrow(_cursor, "PARKINGMESS");
            final int _cursorIndexOfChargefree = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGEFREE");
            final int _cursorIndexOfChargefreeName = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGEFREE_NAME");
            final int _cursorIndexOfChargefreeMess = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGEFREE_MESS");
            final int _cursorIndexOfChargtmess = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARGTMESS");
            final int _cursorIndexOfIsServicefree = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SERVICEFREE");
            final int _cursorIndexOfIsServicefreeName = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SERVICEFREE_NAME");
            final int _cursorIndexOfServicefreeInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "SERVICEFREE_INFORMATION");
            final int _cursorIndexOfServicefreeType = CursorUtil.getColumnIndexOrThrow(_cursor, "SERVICEFREE_TYPE");
            final int _cursorIndexOfServicefreeTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "SERVICEFREE_TYPE_NAME");
            final int _cursorIndexOfServicefreemess = CursorUtil.getColumnIndexOrThrow(_cursor, "SERVICEFREEMESS");
            final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "PAY_TYPE");
            final int _cursorIndexOfPayTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "PAY_TYPE_NAME");
            final int _cursorIndexOfBrandStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "BRAND_STATUS");
            final int _cursorIndexOfBrandStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "BRAND_STATUS_NAME");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA");
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_NAME");
            final int _cursorIndexOfParentArea = CursorUtil.getColumnIndexOrThrow(_cursor, "PARENT_AREA");
            final int _cursorIndexOfParentAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "PARENT_AREA_NAME");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
            final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "TELEPHONE");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "NOTE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER");
            final int _cursorIndexOfNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_NAME");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SHOW");
            final int _cursorIndexOfIsShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SHOW_NAME");
            final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_FINISH");
            final int _cursorIndexOfIsFinishName = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_FINISH_NAME");
            final int _cursorIndexOfCpBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "CP_BRAND");
            final int _cursorIndexOfOpinionId = CursorUtil.getColumnIndexOrThrow(_cursor, "OPINION_ID");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
            final int _cursorIndexOfOwnerStr = CursorUtil.getColumnIndexOrThrow(_cursor, "OWNER_STR");
            final int _cursorIndexOfStationType = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_TYPE");
            final int _cursorIndexOfStationStatu = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_STATU");
            final int _cursorIndexOfStationStatuName = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_STATU_NAME");
            final int _cursorIndexOfIdDel = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_DEL");
            final int _cursorIndexOfIdDelName = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_DEL_NAME");
            final int _cursorIndexOfStationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_NUMBER");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_EDIT");
            final int _cursorIndexOfHighSpeedClassOne = CursorUtil.getColumnIndexOrThrow(_cursor, "HIGH_SPEED_CLASS_ONE");
            final int _cursorIndexOfHighSpeedClassTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "HIGH_SPEED_CLASS_TWO");
            final int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "MARK_ID");
            final int _cursorIndexOfGdLng = CursorUtil.getColumnIndexOrThrow(_cursor, "GD_LNG");
            final int _cursorIndexOfGdLat = CursorUtil.getColumnIndexOrThrow(_cursor, "GD_LAT");
            final int _cursorIndexOfGdLngBak = CursorUtil.getColumnIndexOrThrow(_cursor, "GD_LNG_BAK");
            final int _cursorIndexOfGdLatBak = CursorUtil.getColumnIndexOrThrow(_cursor, "GD_LAT_BAK");
            final int _cursorIndexOfVoltageMax = CursorUtil.getColumnIndexOrThrow(_cursor, "VOLTAGE_MAX");
            final int _cursorIndexOfVoltageMin = CursorUtil.getColumnIndexOrThrow(_cursor, "VOLTAGE_MIN");
            final int _cursorIndexOfPowerMax = CursorUtil.getColumnIndexOrThrow(_cursor, "POWER_MAX");
            final int _cursorIndexOfPowerMin = CursorUtil.getColumnIndexOrThrow(_cursor, "POWER_MIN");
            final int _cursorIndexOfIsNoneInductive = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_NONE_INDUCTIVE");
            // Final and assigned exactly once in each branch below, so at the return it holds
            // either an object with every field set or null.
            final ChargingStationModel _result;
            // Only the first matching row is read, and any further rows with the same ID are
            // ignored. On an empty result, moveToFirst returns false and control goes to the null
            // branch.
            if(_cursor.moveToFirst()) {
                _result = new ChargingStationModel();
                // Each column is checked with isNull before it is read, because getLong on a NULL
                // column yields 0. Without the check, a missing number would come back as 0
                // instead of null.
                if (_cursor.isNull(_cursorIndexOfChangeId)) {
                    _result.changeId = null;
                } else {
                    _result.changeId = _cursor.getString(_cursorIndexOfChangeId);
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.brand = null;
                } else {
                    _result.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.type = null;
                } else {
                    // TYPE is read as a long and boxed into the Long field, mirroring bindLong at
                    // position 3 in the insert. A stored 2 comes back as Long 2.
                    _result.type = _cursor.getLong(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfNameBak)) {
                    _result.nameBak = null;
                } else {
                    _result.nameBak = _cursor.getString(_cursorIndexOfNameBak);
                }
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                    _result.owner = null;
                } else {
                    _result.owner = _cursor.getLong(_cursorIndexOfOwner);
                }
                if (_cursor.isNull(_cursorIndexOfOpentime)) {
                    _result.opentime = null;
                } else {
                    _result.opentime = _cursor.getString(_cursorIndexOfOpentime);
                }
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _result.operator = null;
                } else {
                    _result.operator = _cursor.getString(_cursorIndexOfOperator);
                }
                if (_cursor.isNull(_cursorIndexOfOperatorName)) {
                    _result.operatorName = null;
                } else {
                    _result.operatorName = _cursor.getString(_cursorIndexOfOperatorName);
                }
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _result.img = null;
                } else {
                    _result.img = _cursor.getString(_cursorIndexOfImg);
                }
                // The pile counts come back as Long. A row stored with NULL counts gives null
                // fields, not zeros, thanks to the isNull branch.
                if (_cursor.isNull(_cursorIndexOfFastChargingPileCount)) {
                    _result.fastChargingPileCount = null;
                } else {
                    _result.fastChargingPileCount = _cursor.getLong(_cursorIndexOfFastChargingPileCount);
                }
                if (_cursor.isNull(_cursorIndexOfSlowChargingPileCount)) {
                    _result.slowChargingPileCount = null;
                } else {
                    _result.slowChargingPileCount = _cursor.getLong(_cursorIndexOfSlowChargingPileCount);
                }
                if (_cursor.isNull(_cursorIndexOfFastChargingPileBrand)) {
                    _result.fastChargingPileBrand = null;
                } else {
                    _result.fastChargingPileBrand = _cursor.getString(_cursorIndexOfFastChargingPileBrand);
                }
                if (_cursor.isNull(_cursorIndexOfSlowChargingPileBrand)) {
                    _result.slowChargingPileBrand = null;
                } else {
                    _result.slowChargingPileBrand = _cursor.getString(_cursorIndexOfSlowChargingPileBrand);
                }
                if (_cursor.isNull(_cursorIndexOfFastChargingPileBrandName)) {
                    _result.fastChargingPileBrandName = null;
                } else {
                    _result.fastChargingPileBrandName = _cursor.getString(_cursorIndexOfFastChargingPileBrandName);
                }
                if (_cursor.isNull(_cursorIndexOfSlowChargingPileBrandName)) {
                    _result.slowChargingPileBrandName = null;
                } else {
                    _result.slowChargingPileBrandName = _cursor.getString(_cursorIndexOfSlowChargingPileBrandName);
                }
                if (_cursor.isNull(_cursorIndexOfFastChargingPileParameter)) {
                    _result.fastChargingPileParameter = null;
                } else {
                    _result.fastChargingPileParameter = _cursor.getString(_cursorIndexOfFastChargingPileParameter);
                }
                if (_cursor.isNull(_cursorIndexOfSlowChargingPileParameter)) {
                    _result.slowChargingPileParameter = null;
                } else {
                    _result.slowChargingPileParameter = _cursor.getString(_cursorIndexOfSlowChargingPileParameter);
                }
                // CHARGING_PARK is read back as a Long and CHARGING_PARK_NAME as a String, each
                // keyed by its own column position found above.
                if (_cursor.isNull(_cursorIndexOfChargingPark)) {
                    _result.chargingPark = null;
                } else {
                    _result.chargingPark = _cursor.getLong(_cursorIndexOfChargingPark);
                }
                if (_cursor.isNull(_cursorIndexOfChargingParkName)) {
                    _result.chargingParkName = null;
                } else {
                    _result.chargingParkName = _cursor.getString(_cursorIndexOfChargingParkName);
                }
                if (_cursor.isNull(_cursorIndexOfIsParkingfee)) {
                    _result.isParkingfee = null;
                } else {
                    _result.isParkingfee = _cursor.getLong(_cursorIndexOfIsParkingfee);
                }
                if (_cursor.isNull(_cursorIndexOfIsParkingfeeName)) {
                    _result.isParkingfeeName = null;
                } else {
                    _result.isParkingfeeName = _cursor.getString(_cursorIndexOfIsParkingfeeName);
                }
                if (_cursor.isNull(_cursorIndexOfParkingfeeInformation)) {
                    _result.parkingfeeInformation = null;
                } else {
                    _result.parkingfeeInformation = _cursor.getString(_cursorIndexOfParkingfeeInformation);
                }
                if (_cursor.isNull(_cursorIndexOfParkingmess)) {
                    _result.parkingmess = null;
                } else {
                    _result.parkingmess = _cursor.getString(_cursorIndexOfParkingmess);
                }
                if (_cursor.isNull(_cursorIndexOfChargefree)) {
                    _result.chargefree = null;
                } else {
                    _result.chargefree = _cursor.getLong(_cursorIndexOfChargefree);
                }
                if (_cursor.isNull(_cursorIndexOfChargefreeName)) {
                    _result.chargefreeName = null;
                } else {
                    _result.chargefreeName = _cursor.getString(_cursorIndexOfChargefreeName);
                }
                if (_cursor.isNull(_cursorIndexOfChargefreeMess)) {
                    _result.chargefreeMess = null;
                } else {
                    _result.chargefreeMess = _cursor.getString(_cursorIndexOfChargefreeMess);
                }
                if (_cursor.isNull(_cursorIndexOfChargtmess)) {
                    _result.chargtmess = null;
                } else {
                    _result.chargtmess = _cursor.getString(_cursorIndexOfChargtmess);
                }
                if (_cursor.isNull(_cursorIndexOfIsServicefree)) {
                    _result.isServicefree = null;
                } else {
                    _result.isServicefree = _cursor.getLong(_cursorIndexOfIsServicefree);
                }
                if (_cursor.isNull(_cursorIndexOfIsServicefreeName)) {
                    _result.isServicefreeName = null;
                } else {
                    _result.isServicefreeName = _cursor.getString(_cursorIndexOfIsServicefreeName);
                }
                if (_cursor.isNull(_cursorIndexOfServicefreeInformation)) {
                    _result.servicefreeInformation = null;
                } else {
                    _result.servicefreeInformation = _cursor.getString(_cursorIndexOfServicefreeInformation);
                }
                if (_cursor.isNull(_cursorIndexOfServicefreeType)) {
                    _result.servicefreeType = null;
                } else {
                    _result.servicefreeType = _cursor.getLong(_cursorIndexOfServicefreeType);
                }
                if (_cursor.isNull(_cursorIndexOfServicefreeTypeName)) {
                    _result.servicefreeTypeName = null;
                } else {
                    _result.servicefreeTypeName = _cursor.getString(_cursorIndexOfServicefreeTypeName);
                }
                if (_cursor.isNull(_cursorIndexOfServicefreemess)) {
                    _result.servicefreemess = null;
                } else {
                    _result.servicefreemess = _cursor.getString(_cursorIndexOfServicefreemess);
                }
                if (_cursor.isNull(_cursorIndexOfPayType)) {
                    _result.payType = null;
                } else {
                    _result.payType = _cursor.getString(_cursorIndexOfPayType);
                }
                if (_cursor.isNull(_cursorIndexOfPayTypeName)) {
                    _result.payTypeName = null;
                } else {
                    _result.payTypeName = _cursor.getString(_cursorIndexOfPayTypeName);
                }
                // BRAND_STATUS is read with getLong, while BRAND near the top uses getString. The
                // field types must stay in line with the bind calls at positions 2 and 37.
                if (_cursor.isNull(_cursorIndexOfBrandStatus)) {
                    _result.brandStatus = null;
                } else {
                    _result.brandStatus = _cursor.getLong(_cursorIndexOfBrandStatus);
                }
                if (_cursor.isNull(_cursorIndexOfBrandStatusName)) {
                    _result.brandStatusName = null;
                } else {
                    _result.brandStatusName = _cursor.getString(_cursorIndexOfBrandStatusName);
                }
                if (_cursor.isNull(_cursorIndexOfArea)) {
                    _result.area = null;
                } else {
                    _result.area = _cursor.getString(_cursorIndexOfArea);
                }
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                    _result.areaName = null;
                } else {
                    _result.areaName = _cursor.getString(_cursorIndexOfAreaName);
                }
                if (_cursor.isNull(_cursorIndexOfParentArea)) {
                    _result.parentArea = null;
                } else {
                    _result.parentArea = _cursor.getString(_cursorIndexOfParentArea);
                }
                if (_cursor.isNull(_cursorIndexOfParentAreaName)) {
                    _result.parentAreaName = null;
                } else {
                    _result.parentAreaName = _cursor.getString(_cursorIndexOfParentAreaName);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _result.address = null;
                } else {
                    _result.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfTelephone)) {
                    _result.telephone = null;
                } else {
                    _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
                }
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _result.mobile = null;
                } else {
                    _result.mobile = _cursor.getString(_cursorIndexOfMobile);
                }
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _result.note = null;
                } else {
                    _result.note = _cursor.getString(_cursorIndexOfNote);
                }
                // LONGITUDE and LATITUDE are read with getDouble into Double fields, mirroring
                // bindDouble at positions 47 and 48.
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.longitude = null;
                } else {
                    _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.latitude = null;
                } else {
                    _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _result.number = null;
                } else {
                    _result.number = _cursor.getString(_cursorIndexOfNumber);
                }
                if (_cursor.isNull(_cursorIndexOfNumberName)) {
                    _result.numberName = null;
                } else {
                    _result.numberName = _cursor.getString(_cursorIndexOfNumberName);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _result.createTime = null;
                } else {
                    _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _result.icon = null;
                } else {
                    _result.icon = _cursor.getString(_cursorIndexOfIcon);
                }
                if (_cursor.isNull(_cursorIndexOfIsShow)) {
                    _result.isShow = null;
                } else {
                    _result.isShow = _cursor.getLong(_cursorIndexOfIsShow);
                }
                if (_cursor.isNull(_cursorIndexOfIsShowName)) {
                    _result.isShowName = null;
                } else {
                    _result.isShowName = _cursor.getString(_cursorIndexOfIsShowName);
                }
                if (_cursor.isNull(_cursorIndexOfIsFinish)) {
                    _result.isFinish = null;
                } else {
                    _result.isFinish = _cursor.getLong(_cursorIndexOfIsFinish);
                }
                if (_cursor.isNull(_cursorIndexOfIsFinishName)) {
                    _result.isFinishName = null;
                } else {
                    _result.isFinishName = _cursor.getString(_cursorIndexOfIsFinishName);
                }
                if (_cursor.isNull(_cursorIndexOfCpBrand)) {
                    _result.cpBrand = null;
                } else {
                    _result.cpBrand = _cursor.getString(_cursorIndexOfCpBrand);
                }
                // OPINION_ID is read as a Long. A text value stored in that column would be
                // converted by the cursor rather than rejected.
                if (_cursor.isNull(_cursorIndexOfOpinionId)) {
                    _result.opinionId = null;
                } else {
                    _result.opinionId = _cursor.getLong(_cursorIndexOfOpinionId);
                }
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _result.distance = null;
                } else {
                    _result.distance = _cursor.getString(_cursorIndexOfDistance);
                }
                if (_cursor.isNull(_cursorIndexOfOwnerStr)) {
                    _result.ownerStr = null;
                } else {
                    _result.ownerStr = _cursor.getString(_cursorIndexOfOwnerStr);
                }
                // STATION_TYPE and STATION_STATU come back as Long values. STATION_STATU_NAME is
                // read as text right after.
                if (_cursor.isNull(_cursorIndexOfStationType)) {
                    _result.stationType = null;
                } else {
                    _result.stationType = _cursor.getLong(_cursorIndexOfStationType);
                }
                if (_cursor.isNull(_cursorIndexOfStationStatu)) {
                    _result.stationStatu = null;
                } else {
                    _result.stationStatu = _cursor.getLong(_cursorIndexOfStationStatu);
                }
                if (_cursor.isNull(_cursorIndexOfStationStatuName)) {
                    _result.stationStatuName = null;
                } else {
                    _result.stationStatuName = _cursor.getString(_cursorIndexOfStationStatuName);
                }
                // ID_DEL is copied into the object like any other integer. This method does not
                // filter on it, so a row is returned whatever its value.
                if (_cursor.isNull(_cursorIndexOfIdDel)) {
                    _result.idDel = null;
                } else {
                    _result.idDel = _cursor.getLong(_cursorIndexOfIdDel);
                }
                if (_cursor.isNull(_cursorIndexOfIdDelName)) {
                    _result.idDelName = null;
                } else {
                    _result.idDelName = _cursor.getString(_cursorIndexOfIdDelName);
                }
                if (_cursor.isNull(_cursorIndexOfStationNumber)) {
                    _result.stationNumber = null;
                } else {
                    _result.stationNumber = _cursor.getString(_cursorIndexOfStationNumber);
                }
                if (_cursor.isNull(_cursorIndexOfIsEdit)) {
                    _result.isEdit = null;
                } else {
                    _result.isEdit = _cursor.getLong(_cursorIndexOfIsEdit);
                }
                if (_cursor.isNull(_cursorIndexOfHighSpeedClassOne)) {
                    _result.highSpeedClassOne = null;
                } else {
                    _result.highSpeedClassOne = _cursor.getLong(_cursorIndexOfHighSpeedClassOne);
                }
                if (_cursor.isNull(_cursorIndexOfHighSpeedClassTwo)) {
                    _result.highSpeedClassTwo = null;
                } else {
                    _result.highSpeedClassTwo = _cursor.getLong(_cursorIndexOfHighSpeedClassTwo);
                }
                if (_cursor.isNull(_cursorIndexOfMarkId)) {
                    _result.markId = null;
                } else {
                    _result.markId = _cursor.getString(_cursorIndexOfMarkId);
                }
                // The GD_ coordinates are read as the strings that were stored, with no numeric
                // parsing at this point.
                if (_cursor.isNull(_cursorIndexOfGdLng)) {
                    _result.gdLng = null;
                } else {
                    _result.gdLng = _cursor.getString(_cursorIndexOfGdLng);
                }
                if (_cursor.isNull(_cursorIndexOfGdLat)) {
                    _result.gdLat = null;
                } else {
                    _result.gdLat = _cursor.getString(_cursorIndexOfGdLat);
                }
                if (_cursor.isNull(_cursorIndexOfGdLngBak)) {
                    _result.gdLngBak = null;
                } else {
                    _result.gdLngBak = _cursor.getString(_cursorIndexOfGdLngBak);
                }
                if (_cursor.isNull(_cursorIndexOfGdLatBak)) {
                    _result.gdLatBak = null;
                } else {
                    _result.gdLatBak = _cursor.getString(_cursorIndexOfGdLatBak);
                }
                // Voltages are read with getLong, so a fractional number in those columns would
                // lose its fraction. Power values are read with getDouble just below.
                if (_cursor.isNull(_cursorIndexOfVoltageMax)) {
                    _result.voltageMax = null;
                } else {
                    _result.voltageMax = _cursor.getLong(_cursorIndexOfVoltageMax);
                }
                if (_cursor.isNull(_cursorIndexOfVoltageMin)) {
                    _result.voltageMin = null;
                } else {
                    _result.voltageMin = _cursor.getLong(_cursorIndexOfVoltageMin);
                }
                if (_cursor.isNull(_cursorIndexOfPowerMax)) {
                    _result.powerMax = null;
                } else {
                    _result.powerMax = _cursor.getDouble(_cursorIndexOfPowerMax);
                }
                if (_cursor.isNull(_cursorIndexOfPowerMin)) {
                    _result.powerMin = null;
                } else {
                    _result.powerMin = _cursor.getDouble(_cursorIndexOfPowerMin);
                }
                // Last of the 79 columns. By here every field of the object has been set, either
                // from the row or to null.
                if (_cursor.isNull(_cursorIndexOfIsNoneInductive)) {
                    _result.isNoneInductive = null;
                } else {
                    _result.isNoneInductive = _cursor.getString(_cursorIndexOfIsNoneInductive);
                }
            } else {
                // No matching row, so callers get null and must check for it rather than expect an
                // empty object.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws,
            // so neither is left open if the table lacks a column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deferred deletion of every row whose ID is in idList. Like insertStationAll, it does nothing
     * until subscribed. The statement is built when it runs, because the number of placeholders
     * depends on the list size.
     */
    @Override
    public Completable deleteStationByIds(final List<String> idList) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("delete from CHARGING_STATION_MODEL where ID in (");
                // This size fixes the number of placeholders. The loop below binds one value for
                // each element of the same list, so the list must not change between these two
                // steps.
                final int _inputSize = idList.size();
                // For three ids, appendPlaceholders writes "?,?,?", which gives "delete from
                // CHARGING_STATION_MODEL where ID in (?,?,?)". For an empty list, nothing is
                // written between the parentheses.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled on the shared handle before the transaction begins.
                // Compiling and binding change no data, so only the execute step sits inside the
                // transaction.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                // Parameter positions start at 1. With the list ["a", "b"], the loop binds "a" to
                // position 1 and "b" to position 2.
                int _argIndex = 1;
                for (String _item : idList) {
                    // A null id binds NULL. Since ID IN (NULL) is never true, that element deletes
                    // nothing, and the other ids still apply. Duplicate ids each take a
                    // placeholder and delete the same rows.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex ++;
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed. Here that number is
                    // not kept, so the Completable reports only success or failure, not how many
                    // ids matched.
                    _stmt.executeUpdateDelete();
                    // The transaction is committed only after the delete has succeeded. The
                    // finally block ends it either way, which rolls back if executeUpdateDelete
                    // threw.
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Runs a query supplied by the caller and maps every result row to a ChargingStationModel. The
     * caller chooses the filter, the order and even which columns are selected, so mapping uses
     * the tolerant converter rather than getOneCharge's strict lookup.
     */
    @Override
    public Single<List<ChargingStationModel>> getSelectList(final SupportSQLiteQuery _internalQuery) {
        // RxRoom.createSingle puts off the callable until subscription. Because the callable below
        // returns a list on every normal path, the Single emits that list, which may be empty, and
        // an exception from the query becomes an error signal.
        return RxRoom.createSingle(new Callable<List<ChargingStationModel>>() {
            @Override
            public List<ChargingStationModel> call() throws Exception {
                // The query object belongs to the caller, so only the cursor is closed here.
                // Nothing is released back to a pool, unlike in getOneCharge.
                final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
                try {
                    // The list is sized from the row count up front so it does not need to grow.
                    // For 250 rows, it starts with capacity 250.
                    final List<ChargingStationModel> _result = new ArrayList<ChargingStationModel>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop ends after the last row. A result with no rows gives an empty
                    // list.
                    while(_cursor.moveToNext()) {
                        final ChargingStationModel _item;
                        // The converter reads only the current row and leaves the cursor position
                        // unchanged, so only this loop moves it forward.
                        _item = __entityCursorConverter_comUp72CommonRoomModelChargingStationModel(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reports that this DAO needs no TypeConverter classes, since every field maps directly to
     * TEXT, INTEGER or REAL through String, Long or Double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds one entity from the cursor's current row and accepts projections that lack some
     * columns. getColumnIndex returns -1 when a name is absent, and a field is set only when its
     * column is present.
     */
    private ChargingStationModel __entityCursorConverter_comUp72CommonRoomModelChargingStationModel(
            Cursor cursor) {
        final ChargingStationModel _entity;
        final int _cursorIndexOfChangeId;
        // For example, the raw query "SELECT ID, NAME FROM CHARGING_STATION_MODEL" gives positions
        // 0 and 1 for these two names and -1 for the other 77. Only changeId and name are then
        // set.
        _cursorIndexOfChangeId = CursorUtil.getColumnIndex(cursor, "ID");
        final int _cursorIndexOfBrand;
        _cursorIndexOfBrand = CursorUtil.getColumnIndex(cursor, "BRAND");
        final int _cursorIndexOfType;
        _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "TYPE");
        final int _cursorIndexOfName;
        _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "NAME");
        final int _cursorIndexOfNameBak;
        _cursorIndexOfNameBak = CursorUtil.getColumnIndex(cursor, "NAME_BAK");
        final int _cursorIndexOfOwner;
        _cursorIndexOfOwner = CursorUtil.getColumnIndex(cursor, "OWNER");
        final int _cursorIndexOfOpentime;
        _cursorIndexOfOpentime = CursorUtil.getColumnIndex(cursor, "OPENTIME");
        final int _cursorIndexOfOperator;
        _cursorIndexOfOperator = CursorUtil.getColumnIndex(cursor, "OPERATOR");
        final int _cursorIndexOfOperatorName;
        _cursorIndexOfOperatorName = CursorUtil.getColumnIndex(cursor, "OPERATOR_NAME");
        final int _cursorIndexOfImg;
        _cursorIndexOfImg = CursorUtil.getColumnIndex(cursor, "IMG");
        final int _cursorIndexOfFastChargingPileCount;
        _cursorIndexOfFastChargingPileCount = CursorUtil.getColumnIndex(cursor, "FAST_CHARGING_PILE_COUNT");
        final int _cursorIndexOfSlowChargingPileCount;
        _cursorIndexOfSlowChargingPileCount = CursorUtil.getColumnIndex(cursor, "SLOW_CHARGING_PILE_COUNT");
        final int _cursorIndexOfFastChargingPileBrand;
        _cursorIndexOfFastChargingPileBrand = CursorUtil.getColumnIndex(cursor, "FAST_CHARGING_PILE_BRAND");
        final int _cursorIndexOfSlowChargingPileBrand;
        _cursorIndexOfSlowChargingPileBrand = CursorUtil.getColumnIndex(cursor, "SLOW_CHARGING_PILE_BRAND");
        final int _cursorIndexOfFastChargingPileBrandName;
        _cursorIndexOfFastChargingPileBrandName = CursorUtil.getColumnIndex(cursor, "FAST_CHARGING_PILE_BRAND_NAME");
        final int _cursorIndexOfSlowChargingPileBrandName;
        _cursorIndexOfSlowChargingPileBrandName = CursorUtil.getColumnIndex(cursor, "SLOW_CHARGING_PILE_BRAND_NAME");
        final int _cursorIndexOfFastChargingPileParameter;
        _cursorIndexOfFastChargingPileParameter = CursorUtil.getColumnIndex(cursor, "FAST_CHARGING_PILE_PARAMETER");
        final int _cursorIndexOfSlowChargingPileParameter;
        _cursorIndexOfSlowChargingPileParameter = CursorUtil.getColumnIndex(cursor, "SLOW_CHARGING_PILE_PARAMETER");
        final int _cursorIndexOfChargingPark;
        _cursorIndexOfChargingPark = CursorUtil.getColumnIndex(cursor, "CHARGING_PARK");
        final int _cursorIndexOfChargingParkName;
        _cursorIndexOfChargingParkName = CursorUtil.getColumnIndex(cursor, "CHARGING_PARK_NAME");
        final int _cursorIndexOfIsParkingfee;
        _cursorIndexOfIsParkingfee = CursorUtil.getColumnIndex(cursor, "IS_PARKINGFEE");
        final int _cursorIndexOfIsParkingfeeName;
        _cursorIndexOfIsParkingfeeName = CursorUtil.getColumnIndex(cursor, "IS_PARKINGFEE_NAME");
        final int _cursorIndexOfParkingfeeInformation;
        _cursorIndexOfParkingfeeInformation = CursorUtil.getColumnIndex(cursor, "PARKINGFEE_INFORMATION");
        final int _cursorIndexOfParkingmess;
        _cursorIndexOfParkingmess = CursorUtil.getColumnIndex(cursor, "PARKINGMESS");
        final int _cursorIndexOfChargefree;
        _cursorIndexOfChargefree = CursorUtil.getColumnIndex(cursor, "CHARGEFREE");
        final int _cursorIndexOfChargefreeName;
        _cursorIndexOfChargefreeName = CursorUtil.getColumnIndex(cursor, "CHARGEFREE_NAME");
        final int _cursorIndexOfChargefreeMess;
        _cursorIndexOfChargefreeMess = CursorUtil.getColumnIndex(cursor, "CHARGEFREE_MESS");
        final int _cursorIndexOfChargtmess;
        _cursorIndexOfChargtmess = CursorUtil.getColumnIndex(cursor, "CHARGTMESS");
        final int _cursorIndexOfIsServicefree;
        _cursorIndexOfIsServicefree = CursorUtil.getColumnIndex(cursor, "IS_SERVICEFREE");
        final int _cursorIndexOfIsServicefreeName;
        _cursorIndexOfIsServicefreeName = CursorUtil.getColumnIndex(cursor, "IS_SERVICEFREE_NAME");
        final int _cursorIndexOfServicefreeInformation;
        _cursorIndexOfServicefreeInformation = CursorUtil.getColumnIndex(cursor, "SERVICEFREE_INFORMATION");
        final int _cursorIndexOfServicefreeType;
        _cursorIndexOfServicefreeType = CursorUtil.getColumnIndex(cursor, "SERVICEFREE_TYPE");
        final int _cursorIndexOfServicefreeTypeName;
        _cursorIndexOfServicefreeTypeName = CursorUtil.getColumnIndex(cursor, "SERVICEFREE_TYPE_NAME");
        final int _cursorIndexOfServicefreemess;
        _cursorIndexOfServicefreemess = CursorUtil.getColumnIndex(cursor, "SERVICEFREEMESS");
        final int _cursorIndexOfPayType;
        _cursorIndexOfPayType = CursorUtil.getColumnIndex(cursor, "PAY_TYPE");
        final int _cursorIndexOfPayTypeName;
        _cursorIndexOfPayTypeName = CursorUtil.getColumnIndex(cursor, "PAY_TYPE_NAME");
        final int _cursorIndexOfBrandStatus;
        _cursorIndexOfBrandStatus = CursorUtil.getColumnIndex(cursor, "BRAND_STATUS");
        final int _cursorIndexOfBrandStatusName;
        _cursorIndexOfBrandStatusName = CursorUtil.getColumnIndex(cursor, "BRAND_STATUS_NAME");
        final int _cursorIndexOfArea;
        _cursorIndexOfArea = CursorUtil.getColumnIndex(cursor, "AREA");
        final int _cursorIndexOfAreaName;
        _cursorIndexOfAreaName = CursorUtil.getColumnIndex(cursor, "AREA_NAME");
        final int _cursorIndexOfParentArea;
        _cursorIndexOfParentArea = CursorUtil.getColumnIndex(cursor, "PARENT_AREA");
        final int _cursorIndexOfParentAreaName;
        _cursorIndexOfParentAreaName = CursorUtil.getColumnIndex(cursor, "PARENT_AREA_NAME");
        final int _cursorIndexOfAddress;
        _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "ADDRESS");
        final int _cursorIndexOfTelephone;
        _cursorIndexOfTelephone = CursorUtil.getColumnIndex(cursor, "TELEPHONE");
        final int _cursorIndexOfMobile;
        _cursorIndexOfMobile = CursorUtil.getColumnIndex(cursor, "MOBILE");
        final int _cursorIndexOfNote;
        _cursorIndexOfNote = CursorUtil.getColumnIndex(cursor, "NOTE");
        final int _cursorIndexOfLongitude;
        _cursorIndexOfLongitude = CursorUtil.getColumnIndex(cursor, "LONGITUDE");
        final int _cursorIndexOfLatitude;
        _cursorIndexOfLatitude = CursorUtil.getColumnIndex(cursor, "LATITUDE");
        final int _cursorIndexOfNumber;
        _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "NUMBER");
        final int _cursorIndexOfNumberName;
        _cursorIndexOfNumberName = CursorUtil.getColumnIndex(cursor, "NUMBER_NAME");
        final int _cursorIndexOfCreateTime;
        _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "CREATE_TIME");
        final int _cursorIndexOfIcon;
        _cursorIndexOfIcon = CursorUtil.getColumnIndex(cursor, "ICON");
        final int _cursorIndexOfIsShow;
        _cursorIndexOfIsShow = CursorUtil.getColumnIndex(cursor, "IS_SHOW");
        final int _cursorIndexOfIsShowName;
        _cursorIndexOfIsShowName = CursorUtil.getColumnIndex(cursor, "IS_SHOW_NAME");
        final int _cursorIndexOfIsFinish;
        _cursorIndexOfIsFinish = CursorUtil.getColumnIndex(cursor, "IS_FINISH");
        final int _cursorIndexOfIsFinishName;
        _cursorIndexOfIsFinishName = CursorUtil.getColumnIndex(cursor, "IS_FINISH_NAME");
        final int _cursorIndexOfCpBrand;
        _cursorIndexOfCpBrand = CursorUtil.getColumnIndex(cursor, "CP_BRAND");
        final int _cursorIndexOfOpinionId;
        _cursorIndexOfOpinionId = CursorUtil.getColumnIndex(cursor, "OPINION_ID");
        final int _cursorIndexOfDistance;
        _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "DISTANCE");
        final int _cursorIndexOfOwnerStr;
        _cursorIndexOfOwnerStr = CursorUtil.getColumnIndex(cursor, "OWNER_STR");
        final int _cursorIndexOfStationType;
        _cursorIndexOfStationType = CursorUtil.getColumnIndex(cursor, "STATION_TYPE");
        final int _cursorIndexOfStationStatu;
        _cursorIndexOfStationStatu = CursorUtil.getColumnIndex(cursor, "STATION_STATU");
        final int _cursorIndexOfStationStatuName;
        _cursorIndexOfStationStatuName = CursorUtil.getColumnIndex(cursor, "STATION_STATU_NAME");
        final int _cursorIndexOfIdDel;
        _cursorIndexOfIdDel = CursorUtil.getColumnIndex(cursor, "ID_DEL");
        final int _cursorIndexOfIdDelName;
        _cursorIndexOfIdDelName = CursorUtil.getColumnIndex(cursor, "ID_DEL_NAME");
        final int _cursorIndexOfStationNumber;
        _cursorIndexOfStationNumber = CursorUtil.getColumnIndex(cursor, "STATION_NUMBER");
        final int _cursorIndexOfIsEdit;
        _cursorIndexOfIsEdit = CursorUtil.getColumnIndex(cursor, "IS_EDIT");
        final int _cursorIndexOfHighSpeedClassOne;
        _cursorIndexOfHighSpeedClassOne = CursorUtil.getColumnIndex(cursor, "HIGH_SPEED_CLASS_ONE");
        final int _cursorIndexOfHighSpeedClassTwo;
        _cursorIndexOfHighSpeedClassTwo = CursorUtil.getColumnIndex(cursor, "HIGH_SPEED_CLASS_TWO");
        final int _cursorIndexOfMarkId;
        _cursorIndexOfMarkId = CursorUtil.getColumnIndex(cursor, "MARK_ID");
        final int _cursorIndexOfGdLng;
        _cursorIndexOfGdLng = CursorUtil.getColumnIndex(cursor, "GD_LNG");
        final int _cursorIndexOfGdLat;
        _cursorIndexOfGdLat = CursorUtil.getColumnIndex(cursor, "GD_LAT");
        final int _cursorIndexOfGdLngBak;
        _cursorIndexOfGdLngBak = CursorUtil.getColumnIndex(cursor, "GD_LNG_BAK");
        final int _cursorIndexOfGdLatBak;
        _cursorIndexOfGdLatBak = CursorUtil.getColumnIndex(cursor, "GD_LAT_BAK");
        final int _cursorIndexOfVoltageMax;
        _cursorIndexOfVoltageMax = CursorUtil.getColumnIndex(cursor, "VOLTAGE_MAX");
        final int _cursorIndexOfVoltageMin;
        _cursorIndexOfVoltageMin = CursorUtil.getColumnIndex(cursor, "VOLTAGE_MIN");
        final int _cursorIndexOfPowerMax;
        _cursorIndexOfPowerMax = CursorUtil.getColumnIndex(cursor, "POWER_MAX");
        final int _cursorIndexOfPowerMin;
        _cursorIndexOfPowerMin = CursorUtil.getColumnIndex(cursor, "POWER_MIN");
        final int _cursorIndexOfIsNoneInductive;
        _cursorIndexOfIsNoneInductive = CursorUtil.getColumnIndex(cursor, "IS_NONE_INDUCTIVE");
        // The object is created before any column is read. A field whose column is missing keeps
        // whatever value the no-argument ChargingStationModel constructor gave it.
        _entity = new ChargingStationModel();
        // The -1 test separates "column not selected" from "column selected but NULL". In the
        // first case the field is left alone, and in the second it is set to null.
        if (_cursorIndexOfChangeId != -1) {
            if (cursor.isNull(_cursorIndexOfChangeId)) {
                _entity.changeId = null;
            } else {
                final String _tmpChangeId;
                _tmpChangeId = cursor.getString(_cursorIndexOfChangeId);
                _entity.changeId = _tmpChangeId;
            }
        }
        if (_cursorIndexOfBrand != -1) {
            if (cursor.isNull(_cursorIndexOfBrand)) {
                _entity.brand = null;
            } else {
                final String _tmpBrand;
                _tmpBrand = cursor.getString(_cursorIndexOfBrand);
                _entity.brand = _tmpBrand;
            }
        }
        // Numeric columns are read with getLong and boxed to Long. A text value in such a column
        // is converted by the cursor instead of rejected, so the text "12" reads as 12.
        if (_cursorIndexOfType != -1) {
            if (cursor.isNull(_cursorIndexOfType)) {
                _entity.type = null;
            } else {
                final Long _tmpType;
                _tmpType = cursor.getLong(_cursorIndexOfType);
                _entity.type = _tmpType;
            }
        }
        if (_cursorIndexOfName != -1) {
            if (cursor.isNull(_cursorIndexOfName)) {
                _entity.name = null;
            } else {
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _entity.name = _tmpName;
            }
        }
        if (_cursorIndexOfNameBak != -1) {
            if (cursor.isNull(_cursorIndexOfNameBak)) {
                _entity.nameBak = null;
            } else {
                final String _tmpNameBak;
                _tmpNameBak = cursor.getString(_cursorIndexOfNameBak);
                _entity.nameBak = _tmpNameBak;
            }
        }
        if (_cursorIndexOfOwner != -1) {
            if (cursor.isNull(_cursorIndexOfOwner)) {
                _entity.owner = null;
            } else {
                final Long _tmpOwner;
                _tmpOwner = cursor.getLong(_cursorIndexOfOwner);
                _entity.owner = _tmpOwner;
            }
        }
        if (_cursorIndexOfOpentime != -1) {
            if (cursor.isNull(_cursorIndexOfOpentime)) {
                _entity.opentime = null;
            } else {
                final String _tmpOpentime;
                _tmpOpentime = cursor.getString(_cursorIndexOfOpentime);
                _entity.opentime = _tmpOpentime;
            }
        }
        if (_cursorIndexOfOperator != -1) {
            if (cursor.isNull(_cursorIndexOfOperator)) {
                _entity.operator = null;
            } else {
                final String _tmpOperator;
                _tmpOperator = cursor.getString(_cursorIndexOfOperator);
                _entity.operator = _tmpOperator;
            }
        }
        if (_cursorIndexOfOperatorName != -1) {
            if (cursor.isNull(_cursorIndexOfOperatorName)) {
                _entity.operatorName = null;
            } else {
                final String _tmpOperatorName;
                _tmpOperatorName = cursor.getString(_cursorIndexOfOperatorName);
                _entity.operatorName = _tmpOperatorName;
            }
        }
        if (_cursorIndexOfImg != -1) {
            if (cursor.isNull(_cursorIndexOfImg)) {
                _entity.img = null;
            } else {
                final String _tmpImg;
                _tmpImg = cursor.getString(_cursorIndexOfImg);
                _entity.img = _tmpImg;
            }
        }
        // The pile counts follow the same two checks: present but NULL gives null, and absent from
        // the query leaves the constructor's value.
        if (_cursorIndexOfFastChargingPileCount != -1) {
            if (cursor.isNull(_cursorIndexOfFastChargingPileCount)) {
                _entity.fastChargingPileCount = null;
            } else {
                final Long _tmpFastChargingPileCount;
                _tmpFastChargingPileCount = cursor.getLong(_cursorIndexOfFastChargingPileCount);
                _entity.fastChargingPileCount = _tmpFastChargingPileCount;
            }
        }
        if (_cursorIndexOfSlowChargingPileCount != -1) {
            if (cursor.isNull(_cursorIndexOfSlowChargingPileCount)) {
                _entity.slowChargingPileCount = null;
            } else {
                final Long _tmpSlowChargingPileCount;
                _tmpSlowChargingPileCount = cursor.getLong(_cursorIndexOfSlowChargingPileCount);
                _entity.slowChargingPileCount = _tmpSlowChargingPileCount;
            }
        }
        if (_cursorIndexOfFastChargingPileBrand != -1) {
            if (cursor.isNull(_cursorIndexOfFastChargingPileBrand)) {
                _entity.fastChargingPileBrand = null;
            } else {
                final String _tmpFastChargingPileBrand;
                _tmpFastChargingPileBrand = cursor.getString(_cursorIndexOfFastChargingPileBrand);
                _entity.fastChargingPileBrand = _tmpFastChargingPileBrand;
            }
        }
        if (_cursorIndexOfSlowChargingPileBrand != -1) {
            if (cursor.isNull(_cursorIndexOfSlowChargingPileBrand)) {
                _entity.slowChargingPileBrand = null;
            } else {
                final String _tmpSlowChargingPileBrand;
                _tmpSlowChargingPileBrand = cursor.getString(_cursorIndexOfSlowChargingPileBrand);
                _entity.slowChargingPileBrand = _tmpSlowChargingPileBrand;
            }
        }
        if (_cursorIndexOfFastChargingPileBrandName != -1) {
            if (cursor.isNull(_cursorIndexOfFastChargingPileBrandName)) {
                _entity.fastChargingPileBrandName = null;
            } else {
                final String _tmpFastChargingPileBrandName;
                _tmpFastChargingPileBrandName = cursor.getString(_cursorIndexOfFastChargingPileBrandName);
                _entity.fastChargingPileBrandName = _tmpFastChargingPileBrandName;
            }
        }
        if (_cursorIndexOfSlowChargingPileBrandName != -1) {
            if (cursor.isNull(_cursorIndexOfSlowChargingPileBrandName)) {
                _entity.slowChargingPileBrandName = null;
            } else {
                final String _tmpSlowChargingPileBrandName;
                _tmpSlowChargingPileBrandName = cursor.getString(_cursorIndexOfSlowChargingPileBrandName);
                _entity.slowChargingPileBrandName = _tmpSlowChargingPileBrandName;
            }
        }
        if (_cursorIndexOfFastChargingPileParameter != -1) {
            if (cursor.isNull(_cursorIndexOfFastChargingPileParameter)) {
                _entity.fastChargingPileParameter = null;
            } else {
                final String _tmpFastChargingPileParameter;
                _tmpFastChargingPileParameter = cursor.getString(_cursorIndexOfFastChargingPileParameter);
                _entity.fastChargingPileParameter = _tmpFastChargingPileParameter;
            }
        }
        if (_cursorIndexOfSlowChargingPileParameter != -1) {
            if (cursor.isNull(_cursorIndexOfSlowChargingPileParameter)) {
                _entity.slowChargingPileParameter = null;
            } else {
                final String _tmpSlowChargingPileParameter;
                _tmpSlowChargingPileParameter = cursor.getString(_cursorIndexOfSlowChargingPileParameter);
                _entity.slowChargingPileParameter = _tmpSlowChargingPileParameter;
            }
        }
        if (_cursorIndexOfChargingPark != -1) {
            if (cursor.isNull(_cursorIndexOfChargingPark)) {
                _entity.chargingPark = null;
            } else {
                final Long _tmpChargingPark;
                _tmpChargingPark = cursor.getLong(_cursorIndexOfChargingPark);
                _entity.chargingPark = _tmpChargingPark;
            }
        }
        if (_cursorIndexOfChargingParkName != -1) {
            if (cursor.isNull(_cursorIndexOfChargingParkName)) {
                _entity.chargingParkName = null;
            } else {
                final String _tmpChargingParkName;
                _tmpChargingParkName = cursor.getString(_cursorIndexOfChargingParkName);
                _entity.chargingParkName = _tmpChargingParkName;
            }
        }
        // IS_PARKINGFEE is read only if the caller's query selected it. A query that selects just
        // the _NAME column fills the text and leaves this Long untouched.
        if (_cursorIndexOfIsParkingfee != -1) {
            if (cursor.isNull(_cursorIndexOfIsParkingfee)) {
                _entity.isParkingfee = null;
            } else {
                final Long _tmpIsParkingfee;
                _tmpIsParkingfee = cursor.getLong(_cursorIndexOfIsParkingfee);
                _entity.isParkingfee = _tmpIsParkingfee;
            }
        }
        if (_cursorIndexOfIsParkingfeeName != -1) {
            if (cursor.isNull(_cursorIndexOfIsParkingfeeName)) {
                _entity.isParkingfeeName = null;
            } else {
                final String _tmpIsParkingfeeName;
                _tmpIsParkingfeeName = cursor.getString(_cursorIndexOfIsParkingfeeName);
                _entity.isParkingfeeName = _tmpIsParkingfeeName;
            }
        }
        if (_cursorIndexOfParkingfeeInformation != -1) {
            if (cursor.isNull(_cursorIndexOfParkingfeeInformation)) {
                _entity.parkingfeeInformation = null;
            } else {
                final String _tmpParkingfeeInformation;
                _tmpParkingfeeInformation = cursor.getString(_cursorIndexOfParkingfeeInformation);
                _entity.parkingfeeInformation = _tmpParkingfeeInformation;
            }
        }
        if (_cursorIndexOfParkingmess != -1) {
            if (cursor.isNull(_cursorIndexOfParkingmess)) {
                _entity.parkingmess = null;
            } else {
                final String _tmpParkingmess;
                _tmpParkingmess = cursor.getString(_cursorIndexOfParkingmess);
                _entity.parkingmess = _tmpParkingmess;
            }
        }
        if (_cursorIndexOfChargefree != -1) {
            if (cursor.isNull(_cursorIndexOfChargefree)) {
                _entity.chargefree = null;
            } else {
                final Long _tmpChargefree;
                _tmpChargefree = cursor.getLong(_cursorIndexOfChargefree);
                _entity.chargefree = _tmpChargefree;
            }
        }
        if (_cursorIndexOfChargefreeName != -1) {
            if (cursor.isNull(_cursorIndexOfChargefreeName)) {
                _entity.chargefreeName = null;
            } else {
                final String _tmpChargefreeName;
                _tmpChargefreeName = cursor.getString(_cursorIndexOfChargefreeName);
                _entity.chargefreeName = _tmpChargefreeName;
            }
        }
        if (_cursorIndexOfChargefreeMess != -1) {
            if (cursor.isNull(_cursorIndexOfChargefreeMess)) {
                _entity.chargefreeMess = null;
            } else {
                final String _tmpChargefreeMess;
                _tmpChargefreeMess = cursor.getString(_cursorIndexOfChargefreeMess);
                _entity.chargefreeMess = _tmpChargefreeMess;
            }
        }
        if (_cursorIndexOfChargtmess != -1) {
            if (cursor.isNull(_cursorIndexOfChargtmess)) {
                _entity.chargtmess = null;
            } else {
                final String _tmpChargtmess;
                _tmpChargtmess = cursor.getString(_cursorIndexOfChargtmess);
                _entity.chargtmess = _tmpChargtmess;
            }
        }
        if (_cursorIndexOfIsServicefree != -1) {
            if (cursor.isNull(_cursorIndexOfIsServicefree)) {
                _entity.isServicefree = null;
            } else {
                final Long _tmpIsServicefree;
                _tmpIsServicefree = cursor.getLong(_cursorIndexOfIsServicefree);
                _entity.isServicefree = _tmpIsServicefree;
            }
        }
        if (_cursorIndexOfIsServicefreeName != -1) {
            if (cursor.isNull(_cursorIndexOfIsServicefreeName)) {
                _entity.isServicefreeName = null;
            } else {
                final String _tmpIsServicefreeName;
                _tmpIsServicefreeName = cursor.getString(_cursorIndexOfIsServicefreeName);
                _entity.isServicefreeName = _tmpIsServicefreeName;
            }
        }
        if (_cursorIndexOfServicefreeInformation != -1) {
            if (cursor.isNull(_cursorIndexOfServicefreeInformation)) {
                _entity.servicefreeInformation = null;
            } else {
                final String _tmpServicefreeInformation;
                _tmpServicefreeInformation = cursor.getString(_cursorIndexOfServicefreeInformation);
                _entity.servicefreeInformation = _tmpServicefreeInformation;
            }
        }
        if (_cursorIndexOfServicefreeType != -1) {
            if (cursor.isNull(_cursorIndexOfServicefreeType)) {
                _entity.servicefreeType = null;
            } else {
                final Long _tmpServicefreeType;
                _tmpServicefreeType = cursor.getLong(_cursorIndexOfServicefreeType);
                _entity.servicefreeType = _tmpServicefreeType;
            }
        }
        if (_cursorIndexOfServicefreeTypeName != -1) {
            if (cursor.isNull(_cursorIndexOfServicefreeTypeName)) {
                _entity.servicefreeTypeName = null;
            } else {
                final String _tmpServicefreeTypeName;
                _tmpServicefreeTypeName = cursor.getString(_cursorIndexOfServicefreeTypeName);
                _entity.servicefreeTypeName = _tmpServicefreeTypeName;
            }
        }
        if (_cursorIndexOfServicefreemess != -1) {
            if (cursor.isNull(_cursorIndexOfServicefreemess)) {
                _entity.servicefreemess = null;
            } else {
                final String _tmpServicefreemess;
                _tmpServicefreemess = cursor.getString(_cursorIndexOfServicefreemess);
                _entity.servicefreemess = _tmpServicefreemess;
            }
        }
        if (_cursorIndexOfPayType != -1) {
            if (cursor.isNull(_cursorIndexOfPayType)) {
                _entity.payType = null;
            } else {
                final String _tmpPayType;
                _tmpPayType = cursor.getString(_cursorIndexOfPayType);
                _entity.payType = _tmpPayType;
            }
        }
        if (_cursorIndexOfPayTypeName != -1) {
            if (cursor.isNull(_cursorIndexOfPayTypeName)) {
                _entity.payTypeName = null;
            } else {
                final String _tmpPayTypeName;
                _tmpPayTypeName = cursor.getString(_cursorIndexOfPayTypeName);
                _entity.payTypeName = _tmpPayTypeName;
            }
        }
        // BRAND_STATUS follows the same two checks as every other column, so a projection with
        // only BRAND leaves this field at its constructor value.
        if (_cursorIndexOfBrandStatus != -1) {
            if (cursor.isNull(_cursorIndexOfBrandStatus)) {
                _entity.brandStatus = null;
            } else {
                final Long _tmpBrandStatus;
                _tmpBrandStatus = cursor.getLong(_cursorIndexOfBrandStatus);
                _entity.brandStatus = _tmpBrandStatus;
            }
        }
        if (_cursorIndexOfBrandStatusName != -1) {
            if (cursor.isNull(_cursorIndexOfBrandStatusName)) {
                _entity.brandStatusName = null;
            } else {
                final String _tmpBrandStatusName;
                _tmpBrandStatusName = cursor.getString(_cursorIndexOfBrandStatusName);
                _entity.brandStatusName = _tmpBrandStatusName;
            }
        }
        if (_cursorIndexOfArea != -1) {
            if (cursor.isNull(_cursorIndexOfArea)) {
                _entity.area = null;
            } else {
                final String _tmpArea;
                _tmpArea = cursor.getString(_cursorIndexOfArea);
                _entity.area = _tmpArea;
            }
        }
        if (_cursorIndexOfAreaName != -1) {
            if (cursor.isNull(_cursorIndexOfAreaName)) {
                _entity.areaName = null;
            } else {
                final String _tmpAreaName;
                _tmpAreaName = cursor.getString(_cursorIndexOfAreaName);
                _entity.areaName = _tmpAreaName;
            }
        }
        if (_cursorIndexOfParentArea != -1) {
            if (cursor.isNull(_cursorIndexOfParentArea)) {
                _entity.parentArea = null;
            } else {
                final String _tmpParentArea;
                _tmpParentArea = cursor.getString(_cursorIndexOfParentArea);
                _entity.parentArea = _tmpParentArea;
            }
        }
        if (_cursorIndexOfParentAreaName != -1) {
            if (cursor.isNull(_cursorIndexOfParentAreaName)) {
                _entity.parentAreaName = null;
            } else {
                final String _tmpParentAreaName;
                _tmpParentAreaName = cursor.getString(_cursorIndexOfParentAreaName);
                _entity.parentAreaName = _tmpParentAreaName;
            }
        }
        if (_cursorIndexOfAddress != -1) {
            if (cursor.isNull(_cursorIndexOfAddress)) {
                _entity.address = null;
            } else {
                final String _tmpAddress;
                _tmpAddress = cursor.getString(_cursorIndexOfAddress);
                _entity.address = _tmpAddress;
            }
        }
        if (_cursorIndexOfTelephone != -1) {
            if (cursor.isNull(_cursorIndexOfTelephone)) {
                _entity.telephone = null;
            } else {
                final String _tmpTelephone;
                _tmpTelephone = cursor.getString(_cursorIndexOfTelephone);
                _entity.telephone = _tmpTelephone;
            }
        }
        if (_cursorIndexOfMobile != -1) {
            if (cursor.isNull(_cursorIndexOfMobile)) {
                _entity.mobile = null;
            } else {
                final String _tmpMobile;
                _tmpMobile = cursor.getString(_cursorIndexOfMobile);
                _entity.mobile = _tmpMobile;
            }
        }
        if (_cursorIndexOfNote != -1) {
            if (cursor.isNull(_cursorIndexOfNote)) {
                _entity.note = null;
            } else {
                final String _tmpNote;
                _tmpNote = cursor.getString(_cursorIndexOfNote);
                _entity.note = _tmpNote;
            }
        }
        // LONGITUDE and LATITUDE are the coordinates read as Double. GD_LNG and GD_LAT further
        // down stay strings.
        if (_cursorIndexOfLongitude != -1) {
            if (cursor.isNull(_cursorIndexOfLongitude)) {
                _entity.longitude = null;
            } else {
                final Double _tmpLongitude;
                _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
                _entity.longitude = _tmpLongitude;
            }
        }
        if (_cursorIndexOfLatitude != -1) {
            if (cursor.isNull(_cursorIndexOfLatitude)) {
                _entity.latitude = null;
            } else {
                final Double _tmpLatitude;
                _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
                _entity.latitude = _tmpLatitude;
            }
        }
        if (_cursorIndexOfNumber != -1) {
            if (cursor.isNull(_cursorIndexOfNumber)) {
                _entity.number = null;
            } else {
                final String _tmpNumber;
                _tmpNumber = cursor.getString(_cursorIndexOfNumber);
                _entity.number = _tmpNumber;
            }
        }
        if (_cursorIndexOfNumberName != -1) {
            if (cursor.isNull(_cursorIndexOfNumberName)) {
                _entity.numberName = null;
            } else {
                final String _tmpNumberName;
                _tmpNumberName = cursor.getString(_cursorIndexOfNumberName);
                _entity.numberName = _tmpNumberName;
            }
        }
        if (_cursorIndexOfCreateTime != -1) {
            if (cursor.isNull(_cursorIndexOfCreateTime)) {
                _entity.createTime = null;
            } else {
                final String _tmpCreateTime;
                _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
                _entity.createTime = _tmpCreateTime;
            }
        }
        if (_cursorIndexOfIcon != -1) {
            if (cursor.isNull(_cursorIndexOfIcon)) {
                _entity.icon = null;
            } else {
                final String _tmpIcon;
                _tmpIcon = cursor.getString(_cursorIndexOfIcon);
                _entity.icon = _tmpIcon;
            }
        }
        // IS_SHOW is read as a Long when present. A query filtering on it still has to select the
        // column for the value to reach the object.
        if (_cursorIndexOfIsShow != -1) {
            if (cursor.isNull(_cursorIndexOfIsShow)) {
                _entity.isShow = null;
            } else {
                final Long _tmpIsShow;
                _tmpIsShow = cursor.getLong(_cursorIndexOfIsShow);
                _entity.isShow = _tmpIsShow;
            }
        }
        if (_cursorIndexOfIsShowName != -1) {
            if (cursor.isNull(_cursorIndexOfIsShowName)) {
                _entity.isShowName = null;
            } else {
                final String _tmpIsShowName;
                _tmpIsShowName = cursor.getString(_cursorIndexOfIsShowName);
                _entity.isShowName = _tmpIsShowName;
            }
        }
        if (_cursorIndexOfIsFinish != -1) {
            if (cursor.isNull(_cursorIndexOfIsFinish)) {
                _entity.isFinish = null;
            } else {
                final Long _tmpIsFinish;
                _tmpIsFinish = cursor.getLong(_cursorIndexOfIsFinish);
                _entity.isFinish = _tmpIsFinish;
            }
        }
        if (_cursorIndexOfIsFinishName != -1) {
            if (cursor.isNull(_cursorIndexOfIsFinishName)) {
                _entity.isFinishName = null;
            } else {
                final String _tmpIsFinishName;
                _tmpIsFinishName = cursor.getString(_cursorIndexOfIsFinishName);
                _entity.isFinishName = _tmpIsFinishName;
            }
        }
        if (_cursorIndexOfCpBrand != -1) {
            if (cursor.isNull(_cursorIndexOfCpBrand)) {
                _entity.cpBrand = null;
            } else {
                final String _tmpCpBrand;
                _tmpCpBrand = cursor.getString(_cursorIndexOfCpBrand);
                _entity.cpBrand = _tmpCpBrand;
            }
        }
        // OPINION_ID is read as a Long, and MARK_ID below as a String, matching how each was bound
        // on insert.
        if (_cursorIndexOfOpinionId != -1) {
            if (cursor.isNull(_cursorIndexOfOpinionId)) {
                _entity.opinionId = null;
            } else {
                final Long _tmpOpinionId;
                _tmpOpinionId = cursor.getLong(_cursorIndexOfOpinionId);
                _entity.opinionId = _tmpOpinionId;
            }
        }
        if (_cursorIndexOfDistance != -1) {
            if (cursor.isNull(_cursorIndexOfDistance)) {
                _entity.distance = null;
            } else {
                final String _tmpDistance;
                _tmpDistance = cursor.getString(_cursorIndexOfDistance);
                _entity.distance = _tmpDistance;
            }
        }
        if (_cursorIndexOfOwnerStr != -1) {
            if (cursor.isNull(_cursorIndexOfOwnerStr)) {
                _entity.ownerStr = null;
            } else {
                final String _tmpOwnerStr;
                _tmpOwnerStr = cursor.getString(_cursorIndexOfOwnerStr);
                _entity.ownerStr = _tmpOwnerStr;
            }
        }
        // STATION_TYPE and STATION_STATU are read with getLong only when the caller's projection
        // includes them.
        if (_cursorIndexOfStationType != -1) {
            if (cursor.isNull(_cursorIndexOfStationType)) {
                _entity.stationType = null;
            } else {
                final Long _tmpStationType;
                _tmpStationType = cursor.getLong(_cursorIndexOfStationType);
                _entity.stationType = _tmpStationType;
            }
        }
        if (_cursorIndexOfStationStatu != -1) {
            if (cursor.isNull(_cursorIndexOfStationStatu)) {
                _entity.stationStatu = null;
            } else {
                final Long _tmpStationStatu;
                _tmpStationStatu = cursor.getLong(_cursorIndexOfStationStatu);
                _entity.stationStatu = _tmpStationStatu;
            }
        }
        if (_cursorIndexOfStationStatuName != -1) {
            if (cursor.isNull(_cursorIndexOfStationStatuName)) {
                _entity.stationStatuName = null;
            } else {
                final String _tmpStationStatuName;
                _tmpStationStatuName = cursor.getString(_cursorIndexOfStationStatuName);
                _entity.stationStatuName = _tmpStationStatuName;
            }
        }
        // ID_DEL is copied into the entity like any other column. The converter applies no
        // filtering of its own, so any such filter has to be in the caller's query.
        if (_cursorIndexOfIdDel != -1) {
            if (cursor.isNull(_cursorIndexOfIdDel)) {
                _entity.idDel = null;
            } else {
                final Long _tmpIdDel;
                _tmpIdDel = cursor.getLong(_cursorIndexOfIdDel);
                _entity.idDel = _tmpIdDel;
            }
        }
        if (_cursorIndexOfIdDelName != -1) {
            if (cursor.isNull(_cursorIndexOfIdDelName)) {
                _entity.idDelName = null;
            } else {
                final String _tmpIdDelName;
                _tmpIdDelName = cursor.getString(_cursorIndexOfIdDelName);
                _entity.idDelName = _tmpIdDelName;
            }
        }
        if (_cursorIndexOfStationNumber != -1) {
            if (cursor.isNull(_cursorIndexOfStationNumber)) {
                _entity.stationNumber = null;
            } else {
                final String _tmpStationNumber;
                _tmpStationNumber = cursor.getString(_cursorIndexOfStationNumber);
                _entity.stationNumber = _tmpStationNumber;
            }
        }
        if (_cursorIndexOfIsEdit != -1) {
            if (cursor.isNull(_cursorIndexOfIsEdit)) {
                _entity.isEdit = null;
            } else {
                final Long _tmpIsEdit;
                _tmpIsEdit = cursor.getLong(_cursorIndexOfIsEdit);
                _entity.isEdit = _tmpIsEdit;
            }
        }
        if (_cursorIndexOfHighSpeedClassOne != -1) {
            if (cursor.isNull(_cursorIndexOfHighSpeedClassOne)) {
                _entity.highSpeedClassOne = null;
            } else {
                final Long _tmpHighSpeedClassOne;
                _tmpHighSpeedClassOne = cursor.getLong(_cursorIndexOfHighSpeedClassOne);
                _entity.highSpeedClassOne = _tmpHighSpeedClassOne;
            }
        }
        if (_cursorIndexOfHighSpeedClassTwo != -1) {
            if (cursor.isNull(_cursorIndexOfHighSpeedClassTwo)) {
                _entity.highSpeedClassTwo = null;
            } else {
                final Long _tmpHighSpeedClassTwo;
                _tmpHighSpeedClassTwo = cursor.getLong(_cursorIndexOfHighSpeedClassTwo);
                _entity.highSpeedClassTwo = _tmpHighSpeedClassTwo;
            }
        }
        if (_cursorIndexOfMarkId != -1) {
            if (cursor.isNull(_cursorIndexOfMarkId)) {
                _entity.markId = null;
            } else {
                final String _tmpMarkId;
                _tmpMarkId = cursor.getString(_cursorIndexOfMarkId);
                _entity.markId = _tmpMarkId;
            }
        }
        // The GD_ columns and their _BAK copies are read back as the exact text stored, with no
        // parsing into numbers.
        if (_cursorIndexOfGdLng != -1) {
            if (cursor.isNull(_cursorIndexOfGdLng)) {
                _entity.gdLng = null;
            } else {
                final String _tmpGdLng;
                _tmpGdLng = cursor.getString(_cursorIndexOfGdLng);
                _entity.gdLng = _tmpGdLng;
            }
        }
        if (_cursorIndexOfGdLat != -1) {
            if (cursor.isNull(_cursorIndexOfGdLat)) {
                _entity.gdLat = null;
            } else {
                final String _tmpGdLat;
                _tmpGdLat = cursor.getString(_cursorIndexOfGdLat);
                _entity.gdLat = _tmpGdLat;
            }
        }
        if (_cursorIndexOfGdLngBak != -1) {
            if (cursor.isNull(_cursorIndexOfGdLngBak)) {
                _entity.gdLngBak = null;
            } else {
                final String _tmpGdLngBak;
                _tmpGdLngBak = cursor.getString(_cursorIndexOfGdLngBak);
                _entity.gdLngBak = _tmpGdLngBak;
            }
        }
        if (_cursorIndexOfGdLatBak != -1) {
            if (cursor.isNull(_cursorIndexOfGdLatBak)) {
                _entity.gdLatBak = null;
            } else {
                final String _tmpGdLatBak;
                _tmpGdLatBak = cursor.getString(_cursorIndexOfGdLatBak);
                _entity.gdLatBak = _tmpGdLatBak;
            }
        }
        // The voltages use getLong, so a fractional value would be truncated on the way in. The
        // power columns below use getDouble and keep fractions.
        if (_cursorIndexOfVoltageMax != -1) {
            if (cursor.isNull(_cursorIndexOfVoltageMax)) {
                _entity.voltageMax = null;
            } else {
                final Long _tmpVoltageMax;
                _tmpVoltageMax = cursor.getLong(_cursorIndexOfVoltageMax);
                _entity.voltageMax = _tmpVoltageMax;
            }
        }
        if (_cursorIndexOfVoltageMin != -1) {
            if (cursor.isNull(_cursorIndexOfVoltageMin)) {
                _entity.voltageMin = null;
            } else {
                final Long _tmpVoltageMin;
                _tmpVoltageMin = cursor.getLong(_cursorIndexOfVoltageMin);
                _entity.voltageMin = _tmpVoltageMin;
            }
        }
        if (_cursorIndexOfPowerMax != -1) {
            if (cursor.isNull(_cursorIndexOfPowerMax)) {
                _entity.powerMax = null;
            } else {
                final Double _tmpPowerMax;
                _tmpPowerMax = cursor.getDouble(_cursorIndexOfPowerMax);
                _entity.powerMax = _tmpPowerMax;
            }
        }
        if (_cursorIndexOfPowerMin != -1) {
            if (cursor.isNull(_cursorIndexOfPowerMin)) {
                _entity.powerMin = null;
            } else {
                final Double _tmpPowerMin;
                _tmpPowerMin = cursor.getDouble(_cursorIndexOfPowerMin);
                _entity.powerMin = _tmpPowerMin;
            }
        }
        // IS_NONE_INDUCTIVE is the last column, read as text exactly as stored.
        if (_cursorIndexOfIsNoneInductive != -1) {
            if (cursor.isNull(_cursorIndexOfIsNoneInductive)) {
                _entity.isNoneInductive = null;
            } else {
                final String _tmpIsNoneInductive;
                _tmpIsNoneInductive = cursor.getString(_cursorIndexOfIsNoneInductive);
                _entity.isNoneInductive = _tmpIsNoneInductive;
            }
        }
        // The returned entity is never null, even when none of the 79 columns were in the cursor.
        // In that case it is simply a newly constructed object.
        return _entity;
    }
}
