/*
 * Loads every row of the STATION_AREA_MODEL table into StationAreaModel objects on the calling
 * thread, copying the _id, AREA_CODE, CACHE_TIME and ID columns and keeping SQL NULL as a null
 * field.
 */
package com.up72.common.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.up72.common.room.model.StationAreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StationAreaModelDao_Impl implements StationAreaModelDao {
  private final RoomDatabase __db;

  public StationAreaModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<StationAreaModel> getAll() {
    final String _sql = "SELECT * FROM STATION_AREA_MODEL";
    // Zero placeholders; the statement is used once and released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading wrong data.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_CODE");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CACHE_TIME");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      // Capacity comes from the row count; an empty table returns an empty list.
      final List<StationAreaModel> _result = new ArrayList<StationAreaModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationAreaModel _item;
        _item = new StationAreaModel();
        if (_cursor.isNull(_cursorIndexOfAutoId)) {
          _item.autoId = null;
        } else {
          _item.autoId = _cursor.getLong(_cursorIndexOfAutoId);
        }
        if (_cursor.isNull(_cursorIndexOfAreaCode)) {
          _item.areaCode = null;
        } else {
          _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
        }
        // CACHE_TIME is read as text, not a number, so any parsing of it is left to the caller.
        if (_cursor.isNull(_cursorIndexOfCacheTime)) {
          _item.cacheTime = null;
        } else {
          _item.cacheTime = _cursor.getString(_cursorIndexOfCacheTime);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, as no column needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
