/*
 * Holds a reusable statement that removes every row of parking_object_detail;
 * SharedSQLiteStatement compiles the text from createQuery and lets callers share one compiled
 * copy.
 */
package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import android.arch.persistence.room.RoomDatabase;

class DeleteAllParkingObjectsStatement extends android.arch.persistence.room.SharedSQLiteStatement {
  DeleteAllParkingObjectsStatement(ParkingObjectDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM parking_object_detail";
  }
}
