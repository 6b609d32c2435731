/*
 * Writes a ParkingObjectDetail as a full row of parking_object_detail, replacing any row that has
 * the same object_id.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

class ParkingObjectInsertionAdapter extends android.arch.persistence.room.EntityInsertionAdapter {
  ParkingObjectInsertionAdapter(ParkingObjectDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // The placeholder order must match the bind indices below, from 1 for object_id to 7 for
    // imei_no.
    return "INSERT OR REPLACE INTO `parking_object_detail`(`object_id`,`object_name`,`parking_status`,`violate_status`,`lat`,`lon`,`imei_no`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    ParkingObjectDetail value = (ParkingObjectDetail) item;
    stmt.bindLong(1, value.getObjectId());
    // Null strings are bound as explicit NULL; only the two nullable columns receive them.
    if (value.getObjectName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getObjectName());
    }
    final int _tmp;
    // Booleans are stored as 1 or 0, which the LiveData readers turn back into booleans with != 0.
    _tmp = value.isParkingStatus() ? 1 : 0;
    stmt.bindLong(3, (long) _tmp);
    final int _tmp_1;
    _tmp_1 = value.isViolateStatus() ? 1 : 0;
    stmt.bindLong(4, (long) _tmp_1);
    stmt.bindDouble(5, value.getLat());
    stmt.bindDouble(6, value.getLon());
    if (value.getImeiNo() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getImeiNo());
    }
  }
}
