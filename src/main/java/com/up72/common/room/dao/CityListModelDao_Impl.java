/*
 * Reads and updates city rows in the STATION_CITY_LIST_MODE table through Room. Both update
 * methods share one update adapter and run it inside a transaction, wrapped in a Completable that
 * does nothing until subscribed. queryOneCityListModel binds the code at call time but runs the
 * query lazily as a Single, while getAll queries synchronously on the calling thread. Both readers
 * copy each column into the CityListModel field of the same meaning, keeping SQL NULL as a null
 * field.
 */
package com.up72.common.room.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.up72.common.room.model.CityListModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityListModelDao_Impl implements CityListModelDao {
  private final RoomDatabase __db;

  // Shared by both update methods; it builds the UPDATE statement from createQuery and fills it
  // through bind for each model.
  private final EntityDeletionOrUpdateAdapter<CityListModel> __updateAdapterOfCityListModel;

  public CityListModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfCityListModel = new EntityDeletionOrUpdateAdapter<CityListModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id, so _id appears twice: as placeholder 1 in SET and placeholder 7
        // in WHERE. A model whose autoId is null binds NULL to the WHERE clause, which matches no
        // row, so nothing is updated.
        return "UPDATE OR ABORT `STATION_CITY_LIST_MODE` SET `_id` = ?,`INITIAL` = ?,`CODE` = ?,`NAME` = ?,`PROVINCE_CODE` = ?,`PROVINCE_NAME` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityListModel value) {
        if (value.autoId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.autoId);
        }
        if (value.initial == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.initial);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.provinceCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.provinceCode);
        }
        if (value.provinceName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provinceName);
        }
        // Binding the same autoId here and at placeholder 1 leaves the key of the matched row
        // unchanged.
        if (value.autoId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.autoId);
        }
      }
    };
  }

  @Override
  public Completable updateCityListModel(final List<CityListModel> citylistArr) {
    // The update runs only when the Completable is subscribed, on whatever scheduler the caller
    // picks. If any row update throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back every row of the list; an empty list commits with no change.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCityListModel.handleMultiple(citylistArr);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateOneCityListModel(final CityListModel cityListOne) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as the list update, for one model.
          __updateAdapterOfCityListModel.handle(cityListOne);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<CityListModel> queryOneCityListModel(final String codeStr) {
    final String _sql = "select * from STATION_CITY_LIST_MODE where CODE = ?";
    // The statement is acquired and bound once, here, so the same bound query is reused on each
    // subscription; it is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codeStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codeStr);
    }
    return RxRoom.createSingle(new Callable<CityListModel>() {
      @Override
      public CityListModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "INITIAL");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
          final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE_CODE");
          final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE_NAME");
          final CityListModel _result;
          // Only the first row is read; if several rows share the code, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new CityListModel();
            if (_cursor.isNull(_cursorIndexOfAutoId)) {
              _result.autoId = null;
            } else {
              _result.autoId = _cursor.getLong(_cursorIndexOfAutoId);
            }
            if (_cursor.isNull(_cursorIndexOfInitial)) {
              _result.initial = null;
            } else {
              _result.initial = _cursor.getString(_cursorIndexOfInitial);
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _result.code = null;
            } else {
              _result.code = _cursor.getString(_cursorIndexOfCode);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
              _result.provinceCode = null;
            } else {
              _result.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
            }
            if (_cursor.isNull(_cursorIndexOfProvinceName)) {
              _result.provinceName = null;
            } else {
              _result.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            // An empty result is an error, not null: the Single fails with
            // EmptyResultSetException, so callers must handle the error path for an unknown code.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CityListModel> getAll() {
    final String _sql = "SELECT * FROM STATION_CITY_LIST_MODE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails if the table lacks any of these columns, so a schema change
      // without the matching field makes every read throw.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "INITIAL");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE_CODE");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "PROVINCE_NAME");
      // Sized by the row count; an empty table gives an empty list, never null.
      final List<CityListModel> _result = new ArrayList<CityListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityListModel _item;
        _item = new CityListModel();
        if (_cursor.isNull(_cursorIndexOfAutoId)) {
          _item.autoId = null;
        } else {
          _item.autoId = _cursor.getLong(_cursorIndexOfAutoId);
        }
        if (_cursor.isNull(_cursorIndexOfInitial)) {
          _item.initial = null;
        } else {
          _item.initial = _cursor.getString(_cursorIndexOfInitial);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _item.provinceCode = null;
        } else {
          _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _item.provinceName = null;
        } else {
          _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single query, this statement is used once, so it is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  // Empty list: this DAO needs no type converters, since every column maps to a Long or String
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
