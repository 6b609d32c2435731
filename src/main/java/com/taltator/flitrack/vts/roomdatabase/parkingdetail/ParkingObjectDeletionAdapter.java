package com.taltator.flitrack.vts.roomdatabase.parkingdetail;

import a.a.b.a.f_2;
import a.a.b.b.g_2;

class ParkingObjectDeletionAdapter extends a.a.b.b.b_2 {
  ParkingObjectDeletionAdapter(ParkingObjectDaoImpl daoImpl, g_2 __db) {
    super(__db);
  }

  @Override
  public String b() {
    return "DELETE FROM `parking_object_detail` WHERE `object_id` = ?";
  }

  @Override
  public void a(f_2 stmt, Object value) {
    // Only object_id is bound, so the other fields of the passed object play no part.
    stmt.a(1, ((ParkingObjectDetail) value).getObjectId());
  }
}
