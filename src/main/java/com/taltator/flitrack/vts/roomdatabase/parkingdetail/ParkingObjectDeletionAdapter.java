/*
 * Deletes one ParkingObjectDetail by matching only its object_id; every other field of the passed
 * object is ignored.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

class ParkingObjectDeletionAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter {
  ParkingObjectDeletionAdapter(ParkingObjectDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `parking_object_detail` WHERE `object_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object value) {
    // The id fills the single placeholder at index 1.
    stmt.bindLong(1, ((ParkingObjectDetail) value).getObjectId());
  }
}
