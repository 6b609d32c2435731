package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import a.a.b.a.f_2;
import a.a.b.b.b.a_2;
import a.a.b.b.b_2;
import a.a.b.b.c_2;
import a.a.b.b.g_2;
import a.a.b.b.i;

import android.arch.lifecycle.LiveData;

import java.util.List;

public class ParkingObjectDaoImpl implements ParkingObjectDao {
  final g_2 database;

  private final c_2 insertionAdapter;

  private final b_2 deletionAdapter;



  /**
   * The finally call always runs. The call after the insert is skipped when the insert throws.
   */
  public long insertParkingObject(ParkingObjectDetail parkingObjectDetail) {
    database.b();
    try {
      long result = insertionAdapter.a(parkingObjectDetail);
      database.j();
      return result;
    } finally {
      database.d();
    }
  }

  public int deleteParkingObject(ParkingObjectDetail parkingObjectDetail) {
    database.b();
    try {
      int result = deletionAdapter.a(parkingObjectDetail);
      database.j();
      return result;
    } finally {
      database.d();
    }
  }

  /**
   * Binds one parameter per list element, starting at index 1. A null list throws
   * NullPointerException at size().
   */
  public int deleteObjectsByIds(List<Integer> objectIds) {
    final StringBuilder _builder = a_2.a();
    _builder.append("DELETE FROM parking_object_detail WHERE object_id IN (");
    final int _inputSize = objectIds.size();
    a_2.a(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final f_2 _stmt = database.a(_sql);
    int _argIndex = 1;
    for (Integer _item : objectIds) {
      // Null elements are bound with the one-argument call instead of an int.
      if (_item == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    database.b();
    try {
      int result = _stmt.i();
      database.j();
      return result;
    } finally {
      database.d();
    }
  }

  /**
   * Index 1 holds the status and ids start at 2. For ids [5, 9] and true, the bindings are 1, 5,
   * 9.
   */
  public int updateViolateStatus(List<Integer> objectIds, boolean violateStatus) {
    final StringBuilder _builder = a_2.a();
    _builder.append("UPDATE parking_object_detail SET violate_status = ");
    _builder.append("?");
    _builder.append(" WHERE object_id IN (");
    final int _inputSize = objectIds.size();
    a_2.a(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final f_2 _stmt = database.a(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = violateStatus ? 1 : 0;
    _stmt.a(_argIndex, (long) _tmp);
    _argIndex = 2;
    for (Integer _item : objectIds) {
      if (_item == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, _item.intValue());
      }
      _argIndex ++;
    }
    database.b();
    try {
      int result = _stmt.i();
      database.j();
      return result;
    } finally {
      database.d();
    }
  }

  /**
   * The returned list is recomputed whenever parking_object_detail changes.
   */
  public LiveData<List<ParkingObjectDetail>> getAllObjects() {
    final String _sql = "SELECT * FROM parking_object_detail";
    final i query = i.a(_sql,0);
    return new AllObjectsLiveData(this, query).b();
  }


  public LiveData<List<ParkingObjectDetail>> getViolatingObjects() {
    final String _sql = "SELECT * FROM parking_object_detail WHERE violate_status = 1";
    final i query = i.a(_sql,0);
    return new ViolatingObjectsLiveData(this, query).b();
  }
  public ParkingObjectDaoImpl(g_2 __db) {
    this.database = __db;
    this.insertionAdapter = new ParkingObjectInsertionAdapter(this, __db);
    this.deletionAdapter = new ParkingObjectDeletionAdapter(this, __db);

    new DeleteAllParkingObjectsStatement(this, __db);
  }
}
