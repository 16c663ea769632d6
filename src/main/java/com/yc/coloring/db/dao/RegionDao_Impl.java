/*
 * Carries out RegionDao against a RoomDatabase. The constructor builds three statement adapters
 * holding the SQL and bindings for insert, delete and update, and each write method wraps its
 * adapter call in a transaction. The read methods bind their arguments, run a pooled query, copy
 * columns by index into RegionInfo objects, and close the cursor and release the statement in a
 * finally block.
 */
package com.yc.coloring.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yc.coloring.entity.RegionInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionDao_Impl implements RegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRegionInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRegionInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRegionInfo;

  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegionInfo = new EntityInsertionAdapter<RegionInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns the next id. For example, id
        // 0 gets a fresh id, while id 7 is inserted as 7 and, if row 7 exists, OR ABORT fails the
        // statement.
        return "INSERT OR ABORT INTO `region_info`(`id`,`imageId`,`regionId`,`color`,`number`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionInfo value) {
        stmt.bindLong(1, value.id);
        if (value.imageId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imageId);
        }
        if (value.regionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.regionId);
        }
        if (value.color == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.color);
        }
        stmt.bindLong(5, value.number);
      }
    };
    this.__deletionAdapterOfRegionInfo = new EntityDeletionOrUpdateAdapter<RegionInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `region_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfRegionInfo = new EntityDeletionOrUpdateAdapter<RegionInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a clash with another row's unique key removes that row instead of
        // failing the update.
        return "UPDATE OR REPLACE `region_info` SET `id` = ?,`imageId` = ?,`regionId` = ?,`color` = ?,`number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionInfo value) {
        stmt.bindLong(1, value.id);
        if (value.imageId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imageId);
        }
        if (value.regionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.regionId);
        }
        if (value.color == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.color);
        }
        stmt.bindLong(5, value.number);
        // The id is bound twice, as the new value and in the WHERE clause, so rows are matched by
        // id and the id itself stays unchanged.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public void insert(RegionInfo... infos) {
    // The transaction makes a multi-item insert all-or-nothing. If any row aborts, endTransaction
    // runs without setTransactionSuccessful and rolls back the earlier rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegionInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RegionInfo... infos) {
    __db.beginTransaction();
    try {
      // Rows are deleted by id only: other fields of the passed objects are ignored, and ids with
      // no row are skipped without error.
      __deletionAdapterOfRegionInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RegionInfo... infos) {
    __db.beginTransaction();
    try {
      int _result = 0;
      // handleMultiple returns the total rows changed. Three items whose ids all exist yield 3,
      // and ids with no row add 0.
      _result += __updateAdapterOfRegionInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RegionInfo queryRegion(String imageId, int number) {
    final String _sql = "SELECT * FROM region_info where imageId=? and number=?";
    // acquire takes a statement from Room's shared pool, sized for two arguments; the release in
    // the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null imageId binds NULL. Because imageId=NULL is never true in SQL, the query then matches
    // no row and the method returns null.
    if (imageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name, so the mapping does not depend on the column
      // order of SELECT *.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("regionId");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final RegionInfo _result;
      // Only the first matching row is read. If several rows share imageId and number, the query
      // does not fix which one comes back.
      if(_cursor.moveToFirst()) {
        _result = new RegionInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.imageId = _cursor.getString(_cursorIndexOfImageId);
        _result.regionId = _cursor.getString(_cursorIndexOfRegionId);
        _result.color = _cursor.getString(_cursorIndexOfColor);
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RegionInfo> queryByImageId(String imageId) {
    final String _sql = "SELECT * FROM region_info where imageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("regionId");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      // The list is presized to the row count, and an empty result returns an empty list rather
      // than null.
      final List<RegionInfo> _result = new ArrayList<RegionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RegionInfo _item;
        _item = new RegionInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.imageId = _cursor.getString(_cursorIndexOfImageId);
        _item.regionId = _cursor.getString(_cursorIndexOfRegionId);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
