package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import a.a.b.b.g_2;

class DeleteAllParkingObjectsStatement extends a.a.b.b.j {
  DeleteAllParkingObjectsStatement(ParkingObjectDaoImpl daoImpl, g_2 __db) {
    super(__db);
  }

  @Override
  public String b() {
    // Removes every row. The statement has no parameters to bind.
    return "DELETE FROM parking_object_detail";
  }
}
