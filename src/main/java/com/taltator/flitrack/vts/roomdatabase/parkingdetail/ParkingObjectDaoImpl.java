/*
 * Implements ParkingObjectDao against the RoomDatabase it is built with. Single-entity writes go
 * through the insertion and deletion adapters. The id-list operations build their SQL at call time
 * with one placeholder per id. The two queries return LiveData whose holders query again whenever
 * the table changes. Each write runs in its own transaction ended in finally, so an exception
 * before setTransactionSuccessful rolls it back.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.arch.lifecycle.LiveData;

import java.util.List;

public class ParkingObjectDaoImpl implements ParkingObjectDao {
  final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;



  public long insertParkingObject(ParkingObjectDetail parkingObjectDetail) {
    database.beginTransaction();
    try {
      // An existing object_id is overwritten. The returned row id equals object_id, because an
      // INTEGER primary key is SQLite's rowid.
      long result = insertionAdapter.insertAndReturnId(parkingObjectDetail);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  public int deleteParkingObject(ParkingObjectDetail parkingObjectDetail) {
    database.beginTransaction();
    try {
      // Returns the number of rows removed: 1 if the object_id existed, 0 otherwise.
      int result = deletionAdapter.handle(parkingObjectDetail);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  public int deleteObjectsByIds(List<Integer> objectIds) {
    final StringBuilder _builder = StringUtil.newStringBuilder();
    _builder.append("DELETE FROM parking_object_detail WHERE object_id IN (");
    final int _inputSize = objectIds.size();
    // Adds one ? per id, so three ids give IN (?,?,?). The statement is compiled fresh on each
    // call because its text depends on the list size.
    StringUtil.appendPlaceholders(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : objectIds) {
      // A null id is bound as NULL, which matches no row because NULL never compares equal in IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      // The count can be lower than the list size when ids are absent or repeated.
      int result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  public int updateViolateStatus(List<Integer> objectIds, boolean violateStatus) {
    final StringBuilder _builder = StringUtil.newStringBuilder();
    _builder.append("UPDATE parking_object_detail SET violate_status = ");
    _builder.append("?");
    _builder.append(" WHERE object_id IN (");
    final int _inputSize = objectIds.size();
    StringUtil.appendPlaceholders(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    // The flag goes into the first placeholder as 1 or 0, so ids start at index 2; for ids [4, 9]
    // and true the bound values are 1, 4, 9.
    _tmp = violateStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, (long) _tmp);
    _argIndex = 2;
    for (Integer _item : objectIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      int result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  public LiveData<List<ParkingObjectDetail>> getAllObjects() {
    final String _sql = "SELECT * FROM parking_object_detail";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql,0);
    // Running the query and mapping the rows are deferred to the holder's compute; the holder
    // releases the acquired query when finalized.
    return new AllObjectsLiveData(this, query).getLiveData();
  }


  public LiveData<List<ParkingObjectDetail>> getViolatingObjects() {
    final String _sql = "SELECT * FROM parking_object_detail WHERE violate_status = 1";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql,0);
    return new ViolatingObjectsLiveData(this, query).getLiveData();
  }
  public ParkingObjectDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new ParkingObjectInsertionAdapter(this, __db);
    this.deletionAdapter = new ParkingObjectDeletionAdapter(this, __db);

    new DeleteAllParkingObjectsStatement(this, __db);
  }
}
